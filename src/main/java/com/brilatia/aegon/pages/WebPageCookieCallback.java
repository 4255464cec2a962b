/*
 * Takes a redirect result for a web page and copies its cookies into the process-wide WebView
 * CookieManager under the result's URL. It then loads that URL in the WebView if the WebView is
 * still reachable. Once the fragment is marked destroyed, the callback does nothing.
 */
package com.brilatia.aegon.pages;

import android.webkit.CookieManager;

import com.brilatia.aegon.utils.ResultCallback;
import com.brilatia.aegon.utils.WebViewRedirectHelper;
import webview.SwitchableWebView;

import java.lang.ref.WeakReference;

public final class WebPageCookieCallback implements ResultCallback<WebViewRedirectHelper.RedirectResult> {
    public final WebPageFragment fragment;
    /**
     * The WebView is held weakly, so this callback does not keep it reachable. When the reference
     * has been cleared, the cookies are still stored but no page is loaded.
     */
    public final WeakReference webViewRef;

    public WebPageCookieCallback(WebPageFragment fragment, WeakReference webView) {
        this.fragment = fragment;
        this.webViewRef = webView;
    }

    @Override
    public final void onResult(WebViewRedirectHelper.RedirectResult redirectResult) {
        if (!fragment.destroyed) {
            // Each cookie is set with its own setCookie call.
            CookieManager cookieManager = CookieManager.getInstance();
            String url = redirectResult.getUrl();
            // OkHttp's Cookie.toString() gives the Set-Cookie header form, which setCookie parses
            // for the given URL.
            for (okhttp3.Cookie cookie : redirectResult.getCookies()) cookieManager.setCookie(url, cookie.toString());
            SwitchableWebView webView = (SwitchableWebView) webViewRef.get();
            // Cookies are set before loadUrl, so the request for the page can carry them.
            if (webView != null) webView.loadUrl(url);
        }
    }
}
