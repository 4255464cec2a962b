/*
 * Chrome client for a WebView bridged to JavaScript under the name ApJsBridge, which logs page
 * console output and injects a bundled script into pages on listed hosts. attachWebView wraps the
 * bridge in LoggingWebViewFeature before the base class sees it. onProgressChanged drives
 * injection, with dtInjected as a once-per-load guard, latestUrl to notice navigation and
 * dtSDKContent as a cache of the asset text.
 */
package com.brilatia.aegon.widgets.webview

import android.content.Context
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.WebView
import webview.bridge.JsApiChromeClient
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.web.jsbridge.ApJsApi
import com.brilatia.aegon.web.jsbridge.LoggingWebViewFeature
import monitor.WebViewMonitor
import app.util2.ChannelLogger
import webview.WebViewBridge

open class ApWebChromeClient(context: Context, api: ApJsApi) :
    JsApiChromeClient(context, "ApJsBridge", api) {
    private var dtSDKContent: String? = null
    private var dtInjected = false
    override fun attachWebView(webview: WebViewBridge?) {
        super.attachWebView(if (webview== null) null else LoggingWebViewFeature(webview))
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        if (consoleMessage == null) {
            return false
        }
        val level = if (consoleMessage.messageLevel() == null) {
            "UNKNOWN"
        } else {
            consoleMessage.messageLevel()!!.name
        }
        // Lines look like "[ERROR][app.js:42]Uncaught TypeError", giving level, source, line and
        // message.
        val finalLog =
            "[" + level + "][" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + "]" + consoleMessage.message()
        when (consoleMessage.messageLevel()) {
            ConsoleMessage.MessageLevel.TIP -> AppLogger.tip(TAG_WEB_CONSOLE, finalLog)
            ConsoleMessage.MessageLevel.LOG ->
                AppLogger.log(TAG_WEB_CONSOLE, finalLog)
            ConsoleMessage.MessageLevel.WARNING ->
                AppLogger.warn(TAG_WEB_CONSOLE, finalLog)
            ConsoleMessage.MessageLevel.ERROR -> AppLogger.error(TAG_WEB_CONSOLE, finalLog)
            // DEBUG and missing levels call AppLogger.debug() without the formatted text.
            ConsoleMessage.MessageLevel.DEBUG -> AppLogger.debug()
            null -> AppLogger.debug()
        }
        return true
    }

    private var latestUrl: String? = null
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        WebViewMonitor.onProgressChanged(newProgress, view)

        super.onProgressChanged(view, newProgress)

        if (view == null) {
            return
        }

        // Early progress resets the guard so that each new load can inject again.
        if (newProgress <= 25){
            dtInjected = false
        }else{
            if (latestUrl == null || latestUrl != view.url) {
                dtInjected = false
                latestUrl = view.url
            }

            tryInjectDtSDK(view)

            // Trace for one load: at 30 the script is injected and the guard is set, at 60 nothing
            // happens, and at 100 the attempt is skipped and then the guard is cleared. A load
            // whose first callback is already 100 injects once and then clears.
            if (newProgress == 100){
                dtInjected = false
            }
        }
    }

    private fun tryInjectDtSDK(view: WebView) {
        if (dtInjected) {
            return
        }
        val url = view.url
        try {
            // A URL with no host returns here without setting dtInjected, so the next progress
            // callback tries again.
            val host = Uri.parse(url).host ?: return
            // Matching is by substring, so any host that contains a listed entry qualifies.
            for (white in DT_INJECT_WHITE_HOST) {
                if (!host.contains(white)) {
                    continue
                }
                ChannelLogger.i(TAG_INJECT_DT, "try inject dt sdk into $url")
                if (dtSDKContent == null) {
                    // The asset is read once per client and reused for later pages.
                    dtSDKContent = view.context.assets.open("jsapi/dt.min.js")
                        .use { it.readBytes() }.toString(charset = Charsets.UTF_8)
                }
                view.evaluateJavascript(dtSDKContent!!) {
                    ChannelLogger.i(TAG_INJECT_DT, "inject succeed")
                }
                break
            }
            // Set even when no host matched, so later callbacks skip the check until the guard is
            // reset.
            dtInjected = true
        } catch (e: Exception) {
            ChannelLogger.w(
                TAG_INJECT_DT,
                "inject failed,url=$url, e=$e"
            )
        }
    }

    companion object {
        private val DT_INJECT_WHITE_HOST = arrayOf<String>("portal.intra.example", "portal.example")

        const val TAG_WEB_CONSOLE = "WebConsole"
        const val TAG_INJECT_DT = "InjectDT"
    }
}
