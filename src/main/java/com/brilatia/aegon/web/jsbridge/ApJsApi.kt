package com.brilatia.aegon.web.jsbridge

import com.google.gson.reflect.TypeToken
import com.tencent.qqlive.module.jsapi.api.JsCallback
import app.share.ShareManager

class ApJsApi {

    /**
     * A TypeToken subclass keeps the List<OptionMenuItem> element type for Gson at runtime.
     */
    class OptionMenuItemListType : TypeToken<List<PageApi.OptionMenuItem>>()

    class ShareCallbackAdapter(
        val callback: JsCallback?
    ) : ShareManager.ShareCallback {
        /**
         * Dismissing the share sheet is reported to the page as error 2001, "share failed".
         */
        override fun onDismiss() {
            if (callback != null) {
                ApJsApi.sendError(callback, 2001, "share failed")
            }
        }

        override fun onSuccess() {
            if (callback != null) {
                ApJsApi.sendSuccess(callback, null)
            }
        }
    }
}
