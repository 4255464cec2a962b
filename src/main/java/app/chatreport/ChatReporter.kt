/*
 * Sends chat-page analytics through DatongTracker. Card exposures tag the view with a reuse
 * identifier and send a copy of the caller's params plus model and module fields. The send start,
 * success and fail calls pass their map on unchanged under fixed event names.
 */
package app.chatreport

import android.view.View
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner
import com.brilatia.aegon.statistics.datong.DatongTracker
import logging.Logger2
import java.util.HashMap

object ChatReporter {
    @JvmField
    val LOG = Logger2("ChatPageReportLog|ChatLog")

    @JvmStatic
    fun reportCardExposure(
        view: View,
        pageName: String,
        modelType: Int,
        moduleName: String,
        params: HashMap<String, Any>
    ) {
        // The caller's map is copied so it is never modified, and model_type and module_name
        // overwrite any same-named keys it already had.
        val paramsNew = HashMap<String,Any>()
        paramsNew.putAll(params)
        paramsNew["model_type"] = modelType
        paramsNew["module_name"] = moduleName

        // The identifier is pageName and moduleName joined by an underscore, for example "chat"
        // and "card" give "chat_card". It is set on the view before the exposure is sent.
        VideoReportInner.getInstance().setElementReuseIdentifier(view, "${pageName}_$moduleName")
        DatongTracker.exposureOrClick(view, "card", paramsNew, false)
    }

    /**
     * A message of the chat page is sent (start), answered (success) or failed (fail); the map is
     * BaseChatViewModel.buildReportMap's (eid "chat_send", text, conversation, message id, ...).
     */
    @JvmStatic
    fun chatSendStart(params: HashMap<String, Any>) {
        DatongTracker.reportEvent("chat_send_start", params)
    }

    @JvmStatic
    fun chatSendSuccess(params: HashMap<String, Any>) {
        DatongTracker.reportEvent("chat_send_success", params)
    }

    @JvmStatic
    fun chatSendFail(params: HashMap<String, Any>) {
        DatongTracker.reportEvent("chat_send_fail", params)
    }

}
