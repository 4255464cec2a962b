/*
 * Response callback for event_upload that logs receipt, then reads the body as EventUploadRsp and
 * logs success or the retcode and errmsg.
 */
package com.synetix.components.clientupdatev2

import com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano.EventUploadRsp
import components.NetResponse

class UpgradeConfigResponseHandler(
    private val eventType: Int,
    private val tacticsId: String
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        val response = result as NetResponse<*>
        val logger = UpdateReporter.logger
        logger.info("$eventType pull_upgrade_config success.")

        // A null body matches neither test below, so only the first log line is written.
        val rsp = response.body as EventUploadRsp?
        if (rsp?.retcode == 0) {
            logger.info("$eventType, $tacticsId 上报成功.")
        } else if (rsp != null) {
            logger.info("$eventType, $tacticsId 上报失败,${rsp.retcode}, ${rsp.errmsg}")
        }
    }
}
