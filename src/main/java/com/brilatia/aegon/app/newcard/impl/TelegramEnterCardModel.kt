/*
 * Sends report codes for one package and order to the acommunity_report_telegram command.
 * reportAction only logs while telegramEnter is null. Otherwise it runs the request in the
 * caller's coroutine scope. Failures are only logged.
 */
package com.brilatia.aegon.app.newcard.impl

import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.ReportTelegramReq
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.ReportTelegramRsp
import com.tencent.trpcprotocol.projecta.common.telegram_enter.nano.TelegramEnter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger2
class TelegramEnterCardModel {

    companion object {
        val LOG = Logger2("TelegramEnterCardModelLog")
    }

    /**
     * orderId and packageName are read when the coroutine builds the request, not when
     * reportAction is called.
     */
    var orderId: String? = null
    var packageName: String? = null
    var lastReportType: Int = 0
    var lastStatus: Int = 0
    var lastEnterType: Int = 0
    var cardData: AppCardData? = null
    var telegramEnter: TelegramEnter? = null

    private suspend fun suspendReportAction(
        code: Int
    ) {
        val rsp = SuspendRequestUtils.requestCommand(
            "acommunity_report_telegram",
            ReportTelegramRsp::class.java,
            ReportTelegramReq().also {
                it.reportType = code
                it.packageName = this.packageName
                it.orderId = orderId
            }
        )
        // Success needs a response of the expected type with non-null data and retcode 0. Any
        // other outcome falls through to the log line.
        if (rsp.isInstanceOf(ReportTelegramRsp::class.java)) {
            val r = rsp.data
            if (r != null && r.retcode == 0) {
                return
            }
        }
        StringBuilder().apply {
            append("Failed to report, code: ${rsp.code} message: ${rsp.message}")
            val s = this.toString()
            LOG.info(s)
        }
    }

    fun reportAction(coroutineScope: CoroutineScope, code: Int) {
        if (telegramEnter == null) {
            StringBuilder().apply {
                append("reportAction $code, telegram enter info is null.")
                LOG.info(toString())
            }
            return
        }
        // Cancelling the caller's scope also cancels a report still in flight.
        coroutineScope.launch { suspendReportAction(code) }
    }
}
