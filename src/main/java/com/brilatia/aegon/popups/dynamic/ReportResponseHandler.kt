/*
 * Logs the report type with the response's code and message once a response arrives; the response
 * is not used otherwise.
 */
package com.brilatia.aegon.popups.dynamic

import com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano.ReportReq
import components.NetResponse

internal class ReportResponseHandler(private val reporter:DynamicPopupManager,private val request:ReportReq) : (NetResponse<Any>) -> Unit {
    override fun invoke(response: NetResponse<Any>) {
        reporter.logger.info("report type[${request.type}] " +
                " code[${response.code}] message[${response.message}]");
    }

}
