/*
 * Wraps a WebViewBridge and delegates each call to it, except sendMessageToJs, which builds and
 * runs a bridge script itself and logs failures instead of throwing them.
 */
package com.brilatia.aegon.web.jsbridge

import android.content.Context
import android.util.Log
import com.brilatia.aegon.utils.AppLogger
import webview.WebViewBridge

class LoggingWebViewFeature(private val webViewFeature: WebViewBridge) : WebViewBridge {
    override fun reloadPage() {
        webViewFeature.reloadPage()
    }

    override fun hasX5Kernel(): Boolean {
        return webViewFeature.hasX5Kernel()
    }

    override fun addJavascriptInterface2(obj: Any?) {
        webViewFeature.addJavascriptInterface2(obj)
    }

    override fun runJavascript(js: String?) {
        webViewFeature.runJavascript(js)
    }

    override fun sendMessageToJs(eventName: String) {
        // eventName is inserted unquoted, so it must already be a valid JavaScript expression,
        // such as a quoted string or a JSON object.
        val js = "javascript:ApJsBridge._handleMessageFromQQLive($eventName)"
        AppLogger.log()
        try {
            runJavascript(js)
        } catch (e: Exception) {
            // Exceptions from runJavascript are logged under the tag ApWebViewFeature and
            // swallowed.
            Log.e("ApWebViewFeature", Log.getStackTraceString(e))
        }
    }

    override fun callJsFunction(functionName: String?, param: String?) {
        webViewFeature.callJsFunction(functionName, param)
    }

    override fun getContext(): Context = webViewFeature.getContext()

    override fun getUrl(): String = webViewFeature.getUrl()
}
