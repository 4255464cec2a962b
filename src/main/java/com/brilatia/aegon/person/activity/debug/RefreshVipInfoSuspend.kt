/*
 * Fetches VIP info on the IO dispatcher, then on the caller's context passes the entry URL,
 * possibly null, to the activity and shows a toast.
 */
package com.brilatia.aegon.person.activity.debug

import com.brilatia.aegon.utils.ToastUtils
import com.community.main.me.vip.VipManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshVipInfoSuspend(private val activity: VipGiftDebugActivity) {
    suspend fun run() {
        val result = withContext(Dispatchers.IO) {
            VipManager.fetchUserVipInfo("vip_debug_page")
        }
        val rsp = result.data
        val jumpUrl = rsp?.vipEntryUrl
        activity.refreshJumpUrlStatus(jumpUrl)
        // Success needs both a response body and retcode 0; otherwise the toast shows the
        // wrapper's code and message.
        val msg = if (rsp != null && rsp.retcode == 0) {
            "刷新成功，vip_entry_url=${rsp.vipEntryUrl ?: ""}"
        } else {
            "刷新失败 code=${result.code} msg=${result.message}"
        }
        ToastUtils.show(activity, msg)
    }
}
