/*
 * Handles three kinds of input, chosen by mode, and casts each with as, so an input of the wrong
 * type for its mode throws ClassCastException. It returns Unit for modes 0 and 1 and a Boolean for
 * any other mode.
 */
package com.brilatia.aegon.utils.welfare

import app.log.LogUtils
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.CancelReceiveKOLRsp
import com.brilatia.aegon.utils.AppLogger
import com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano.ReportUpdateRsp
import components.NetResponse
import app.recharge.model.SavingsItemEntity
/**
 * Mode 0 logs a failed KOL gift give-up, mode 1 logs a patch report result, and any other mode
 * tests a SavingsItemEntity and returns a Boolean.
 */
class WelfareResponseHandler(val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        if (this.mode != 0) {
            if (this.mode != 1) {
                val item = p1 as SavingsItemEntity
                // Only item types 13 and 14 give true; for example, 14 gives true and 12 gives
                // false.
                return item.getItemType() == 13 || item.getItemType() == 14
            }
            val response = p1 as NetResponse<Any>
            val reportUpdateRsp = response.body as ReportUpdateRsp?
            if (response.isSuccessful && reportUpdateRsp != null) {
                AppLogger.d(
                    "ApkPatchReportManager",
                    "reportUpdateInfo: success:  " + reportUpdateRsp.retcode + "  ---  " + reportUpdateRsp.errmsg
                )
                return Unit
            }
        } else {
            val response = p1 as NetResponse<Any>
            val rsp = response.body as CancelReceiveKOLRsp?
            if (rsp != null) {
                val cancelRsp = response.body as CancelReceiveKOLRsp?
                val code: Int
                if (cancelRsp != null) {
                    code = cancelRsp.retcode
                } else {
                    code = response.code
                }

                var errmsg: String?
                if (cancelRsp != null) {
                    errmsg = cancelRsp.errmsg
                } else {
                    errmsg = null
                }

                // errmsg falls back to the response message when the body's errmsg is null.
                if (errmsg == null) {
                    errmsg = response.message
                }

                LogUtils.logWarn("KOLDialogUtil", "request give up gift failed. code=" + code + ", msg=" + errmsg)
            }
        }

        return Unit
    }
}
