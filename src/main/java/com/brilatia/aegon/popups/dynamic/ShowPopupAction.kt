/*
 * Finishes showing a popup once loading has reported its result. It checks that the activity is
 * alive and that no app sync is pending, marks the manager as showing, wires the close, click and
 * dismiss callbacks and shows the dialog. After a successful show it clears the pending popup,
 * sends a report tagged with the current page id and records a startup event. It returns true only
 * when the dialog was shown.
 */
package com.brilatia.aegon.popups.dynamic

import android.app.Activity
import android.content.Context
import app.community.ui.ViewLookup
import app.community.ui.ViewProvider
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.utils.msic.RegisterAppUtils
import com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano.ReportReq
import com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano.TriggerRsp
import app.ui.download2.DialogPriorityManager
import app.globals.StartupEvent
import app.globals.StartupTimer

class ShowPopupAction(
    private val context: Context,
    private val manager: DynamicPopupManager,
) : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean {
        // A false input, or a context that is not an Activity or is finishing or destroyed, ends
        // here without changing any manager state.
        if (!it || context !is Activity || context.isFinishing || context.isDestroyed) {
            return false
        }

        if (RegisterAppUtils.getInstance().pendingSync) {
            // While a sync is pending, the popup's slot in DialogPriorityManager is released and
            // pendingInfo is kept.
            DialogPriorityManager.dismiss("DynamicPopup")
            return false
        }

        // State is set to 2 before show(), so isShowing is already true while the dialog is being
        // shown.
        manager.state = 2

        manager.dialog!!.onCloseCallback = { ViewLookup(manager, 3)() }
        manager.dialog!!.onClickCallback = { ViewProvider(manager, 2)() }
        manager.dialog!!.setOnDismissListener(DynamicPopupDismissListener())

        try {
            manager.dialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
            DialogPriorityManager.dismiss("DynamicPopup")
            manager.logger.e(e.message)
            return false
        }

        // Cleared only after show() returns normally, so a thrown exception leaves the popup data
        // pending.
        manager.pendingInfo = null

        val pageId = DynamicPopupManager.getCurrentPageId()
        val req = ReportReq()
        req.params = LinkedHashMap()
        req.params["pageId"] = pageId
        // The report carries type 2 and the page id, which is empty unless a MainTabActivity page
        // fragment is on top.
        req.type = 2
        EventCardFactory.createEventBuilder(
            "report",
            "command",
        ).run {
            tag = "report"
            body = req
            onStart { DownloadReceiverSupplier(0).invoke() }
            onResponse(TriggerRsp::class.java, ReportResponseHandler(manager, req))
            onFailure(ReportErrorHandler(manager, req))
            execute()
        }

        StartupTimer.getInstance().recordEvent(StartupEvent.SPLASH_SHOW_AD)

        return true
    }
}
