package com.brilatia.aegon.pages

import android.webkit.JavascriptInterface

/**
 * The JS object that the web agent page offers its pages (as "android"): what a page sends through
 * callback() goes to the page's callback.
 */
class JsBridgeInterface {
    var callback: Callback? = null

    @JavascriptInterface
    fun callback(content: String?) {
        callback?.onJsCallback(content)
    }

    interface Callback {
        fun onJsCallback(content: String?)
    }
}
