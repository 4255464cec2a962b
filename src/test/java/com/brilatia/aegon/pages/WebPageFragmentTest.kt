package com.brilatia.aegon.pages

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.utils.AppNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPageFragmentTest {

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findWebView(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** Opens a web page as the navigator does and returns the url its web view loaded. */
    private fun open(url: String): String? {
        val app = RuntimeEnvironment.getApplication()
        AppNavigator.openWebPage(app, url, null)
        val page = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, page.get().supportFragmentManager.fragments.filterIsInstance<WebPageFragment>().size)
        val loaded = shadowOf(findWebView(page.get().window.decorView)!!).lastLoadedUrl
        page.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        return loaded
    }

    /** Two web pages opened one after the other, with no fetched remote config, both load their page. */
    @Test
    fun twoWebPagesOpenedOneAfterTheOtherBothShow() {
        val first = open("https://pages.example/one")
        val second = open("https://pages.example/two")

        assertTrue(first, first!!.startsWith("https://pages.example/one"))
        assertTrue(second, second!!.startsWith("https://pages.example/two"))
    }
}
