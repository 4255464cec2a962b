/*
 * Base WebViewClient that registers the WebView with the monitor on every page start. It marks the
 * third tab's red dot when an order history or detail page starts while the community main
 * activity is on top. It syncs cookies for each URL before leaving the override decision to the
 * default client.
 */
package app.web

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.globals.ActivityStack
import monitor.WebViewMonitor
import com.brilatia.aegon.utils.CookieSyncUtils
import com.community.main.CommunityMainActivity

open class WebPageClient : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        val monitor = WebViewMonitor.instance
        monitor.monitor(view)

        url?.run {
            if (this.contains("/client/order-history") || this.contains("/client/order-detail")) {
                // The as? cast gives null for any other top activity, so the refresh runs only
                // when the main activity is on top; the refresh call itself is static.
                val activity = ActivityStack.getInstance().topActivity as? CommunityMainActivity
                activity?.run {
                    CommunityMainActivity.refreshThirdTabRedDot(true)
                }
            }
        }
        super.onPageStarted(view, url, favicon)
    }

    /**
     * Final, so subclasses can change only the string overload; both overloads sync cookies and
     * then return the default result.
     */
    final override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val url = request?.url
        if (view != null && url != null) {
            CookieSyncUtils.syncCookies(view.context, url.toString())
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (view != null && url != null) {
            CookieSyncUtils.syncCookies(view.context, url)
        }
        return super.shouldOverrideUrlLoading(view, url)
    }
}
