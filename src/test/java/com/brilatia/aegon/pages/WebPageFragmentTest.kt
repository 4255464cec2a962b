package com.brilatia.aegon.pages

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ClipboardHelper
import com.brilatia.aegon.utils.WebViewRedirectHelper
import java.lang.ref.WeakReference
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class WebPageFragmentTest {

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findWebView(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** Opens a web page as the navigator does: the screen that shows it, set up and idle. */
    private fun openPage(url: String): ActivityController<CommonActivity> {
        val app = RuntimeEnvironment.getApplication()
        AppNavigator.openWebPage(app, url, null)
        val page = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    /** Opens a web page as the navigator does and returns the url its web view loaded. */
    private fun open(url: String): String? {
        val page = openPage(url)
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

    /**
     * A page opened by the navigator shows its menu: open in browser opens the page's own url,
     * copy link puts it on the clipboard, refresh reloads the web view; share stays hidden with no
     * share url.
     */
    @Test
    fun webPageMenuOpensCopiesAndRefreshesThePage() {
        val app = RuntimeEnvironment.getApplication()
        val url = "https://pages.example/menu"
        val page = openPage(url)
        val activity = page.get()
        val menu = activity.toolbar.menu
        activity.onPrepareOptionsMenu(menu)
        assertTrue(menu.findItem(R.id.open_with_browser).isVisible)
        assertTrue(menu.findItem(R.id.copy_url).isVisible)
        assertTrue(menu.findItem(R.id.refresh).isVisible)
        assertFalse(menu.findItem(R.id.action_web_page_share).isVisible)

        activity.onOptionsItemSelected(menu.findItem(R.id.open_with_browser))
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(url, browser.dataString)

        activity.onOptionsItemSelected(menu.findItem(R.id.copy_url))
        assertEquals(url, ClipboardHelper.clipboardManager.primaryClip!!.getItemAt(0).text.toString())

        val webView = findWebView(activity.window.decorView)!!
        activity.onOptionsItemSelected(menu.findItem(R.id.refresh))
        assertEquals(1, shadowOf(webView).reloadInvocations)
        page.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * On a phone, a page that fails to load shows the failure and its refresh button on the screen,
     * and the refresh loads the page again.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun aPageThatFailsToLoadShowsItsRefreshButtonOnTheScreen() {
        val url = "https://pages.example/down"
        val page = openPage(url)
        val activity = page.get()
        val webView = findWebView(activity.window.decorView)!!
        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "unreachable", url)
        shadowOf(Looper.getMainLooper()).idle()

        val window = activity.window.decorView
        val refresh = activity.findViewById<View>(R.id.load_failed_refresh_button)
        for (shown in listOf(activity.findViewById<View>(R.id.load_failed_text_view), refresh)) {
            val at = IntArray(2).also { shown.getLocationInWindow(it) }
            assertTrue(shown.isShown && shown.height > 0)
            assertTrue("${at.toList()} ${shown.height}", at[1] >= 0 && at[1] + shown.height <= window.height)
        }
        refresh.performClick()
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.startsWith(url))
        page.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A Discord bind page on the store's host and a Telegram bind result hand their auth code to
     * the account page as it was sent, "+" and "/" included.
     */
    @Test
    fun aBindPagesAuthCodeReachesTheAccountPageUnchanged() {
        val app = RuntimeEnvironment.getApplication()
        val page = openPage("https://pages.example/bind")
        val webView = findWebView(page.get().window.decorView)!!
        for ((url, code) in listOf(
            "https://samplehub.example/app-auth/bind?state=type%3D7&code=Ab%2Bc%2Fd" to "Ab+c/d",
            "https://oauth.telegram.example/bind#tgAuthResult=eyJpZCI6MX0+/w==" to "eyJpZCI6MX0+/w==",
        )) {
            assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url))
            assertEquals(code, shadowOf(app).nextStartedActivity.getStringExtra("code"))
        }
        page.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A followed redirect that sets two cookies hands both to the web view's cookie store before the page loads. */
    @Test
    fun aFollowedRedirectStoresEachOfItsCookiesForThePage() {
        val page = openPage("https://pages.example/pay")
        val fragment = page.get().supportFragmentManager.fragments.filterIsInstance<WebPageFragment>().single()
        val url = "https://pay.example/checkout"
        val cookies = listOf("session=s1", "cart=c2").map { Cookie.parse(url.toHttpUrl(), it)!! }
        WebPageCookieCallback(fragment, WeakReference(fragment.webView)).onResult(WebViewRedirectHelper.RedirectResult(url, cookies))

        assertEquals("session=s1; cart=c2", CookieManager.getInstance().getCookie(url))
        assertEquals(url, shadowOf(findWebView(page.get().window.decorView)!!).lastLoadedUrl)
        page.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A page whose redirects are followed before it loads (a __rcount__ above 15) still loads
     * when the network fails on the way.
     */
    @Test
    fun aPageWhoseRedirectsCannotBeFollowedOfflineStillLoads() {
        val url = "https://pages.example/offline?__rcount__=16"
        val page = openPage(url)
        val webView = findWebView(page.get().window.decorView)!!
        repeat(100) {
            if (shadowOf(webView).lastLoadedUrl == null) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        page.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
