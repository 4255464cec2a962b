/*
 * Logs the report type with the error code and message it receives, and does nothing else.
 */
package com.brilatia.aegon.popups.dynamic

import com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano.ReportReq

internal class ReportErrorHandler(private val reporter:DynamicPopupManager,private val request:ReportReq) : (Int,String) -> Unit {
    override fun invoke(code:Int,message:String) {
        reporter.logger.info("report type[${request.type}] " +
                " code[${code}] message[${message}]");
    }

}
