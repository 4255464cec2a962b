/*
 * Fetches the v2 upgrade config and reports a dispatch event whatever the result. A non-null
 * response is always passed to handleConfig with Source.Activity. Its task id and config are
 * saved, and success is reported, only when retcode is 0. The last-fetch time is written even when
 * the fetch returns null.
 */
package com.community.main

import com.brilatia.aegon.statistics.datong.DatongTracker
import com.community.application.CommunityApplicationLike
import com.community.common.updateV2.UpdateManagerV2
import com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano.PullUpgradeConfigRspV2
import app.shell.ShellSettings

suspend fun FetchUpdateV2Continuation() {
    val rsp: PullUpgradeConfigRspV2? = UpdateManagerV2.fetchConfig()
    DatongTracker.reportEvent("first_open_update_v2_request_dispatch", null)
    if (rsp != null) {
        if (rsp.retcode == 0) {
            UpdateManagerV2.saveTaskId(rsp.taskId)
            UpdateManagerV2.saveConfig(rsp)
            DatongTracker.reportEvent("first_open_update_v2_dispatch_success", UpdateManagerV2.reportParams)
        }
        UpdateManagerV2.handleConfig(rsp, UpdateManagerV2.Source.Activity)
    }
    ShellSettings.putData(CommunityApplicationLike.Companion.getApplication(), "update_v2_last_fetch_time", System.currentTimeMillis())
}
