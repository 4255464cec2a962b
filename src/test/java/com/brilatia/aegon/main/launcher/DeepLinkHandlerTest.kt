package com.brilatia.aegon.main.launcher

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.brilatia.aegon.cms.activity.CommonActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlerTest {

    private val caller = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aWebLinkOpensTheInAppWebPageOnItsUrl() {
        val url = "http://127.0.0.1:9/help/page.html"
        DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest(url), false)
        val started = shadowOf(caller).nextStartedActivity
        assertEquals(CommonActivity::class.java.name, started.component!!.className)

        val page = Robolectric.buildActivity(CommonActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(url, shadowOf(findWebView(page.window.decorView)).lastLoadedUrl)
    }

    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findWebView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
