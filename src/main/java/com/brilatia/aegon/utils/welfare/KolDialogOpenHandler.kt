/*
 * Shows the KOL rewards dialog when an open-window response carries openWindowInfo and isOpen
 * equals 1. With any other isOpen value it logs the retcode and message instead, and with no body
 * or no info it does nothing.
 */
package com.brilatia.aegon.utils.welfare

import android.app.Activity
import app.log.LogUtils
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetOpenWindowRsp
import components.NetResponse

class KolDialogOpenHandler(val activity: Activity, val contextId: String) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val response = p1 as NetResponse<Any>
        val rsp = response.body as GetOpenWindowRsp?
        val isOpen = rsp != null && rsp.isOpen == 1

        if (rsp != null) {
            val openWindowInfo = rsp.openWindowInfo
            if (openWindowInfo != null) {
                if (!isOpen) {
                    val errmsg: String? = rsp.errmsg ?: response.message
                    LogUtils.logWarn("KOLDialogUtil", "Not open kol dialog, code=" + rsp.retcode + ", msg=" + errmsg)
                    return Unit
                }

                // Both fields must be set before showKolDialog runs, because it reads them from
                // KolDialogUtil instead of taking them as arguments.
                KolDialogUtil.openWindowInfo = openWindowInfo
                KolDialogUtil.contextId = contextId
                KolDialogUtil.showKolDialog(activity)
            }
        }
        return Unit
    }
}
