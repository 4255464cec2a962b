package com.brilatia.aegon.pages

import android.webkit.WebView
import com.brilatia.aegon.widgets.CustomSwipeRefreshLayout
import com.just.agentweb.IWebLayout
import webview.SwitchableWebView

/**
 * The web agent page's own layout for AgentWeb: the pull-to-refresh layout that holds the
 * switchable web view; the agent uses the system web view inside it.
 */
class WebViewComponent : IWebLayout<WebView, CustomSwipeRefreshLayout> {
    var refreshLayout: CustomSwipeRefreshLayout? = null
    var webView: SwitchableWebView? = null

    override fun getLayout(): CustomSwipeRefreshLayout = refreshLayout!!

    override fun getWebView(): WebView = webView!!.getWebView() as WebView
}
