/*
 * Fetches the role list with one aigc_query_roles request. On success the list becomes both the
 * shared AIGCManager state and the adapter's data, and the fragment's polling task is scheduled if
 * work is still pending. On any failure it only logs and shows a toast, so roles, the limit and
 * currentPage stay unchanged.
 */
package com.brilatia.aegon.aigc.pages.character.manage

import com.brilatia.aegon.aigc.AIGCManager
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.QueryRolesReq
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.QueryRolesRsp
import app.handler.MainHandler
import message.MessageUtils

class LoadCharactersContinuation(private val fragment: CharacterManageFragment, private val pageNum: Int) {
    suspend fun load() {
        val req = QueryRolesReq()
        val resp = SuspendRequestUtils.requestCommand(
            "aigc_query_roles",
            QueryRolesRsp::class.java,
            req,
        )
        if (resp.isInstanceOf(QueryRolesRsp::class.java)) {
            val data = resp.data as QueryRolesRsp
            if (data.retcode == 0) {
                val roleList = data.role
                if (roleList == null) {
                    fragment.logger.info("request history list failed, data is null")
                    return
                }
                val manager = AIGCManager.instance
                val list = manager.roles
                // Clearing before addAll replaces AIGCManager.roles with the server list instead
                // of appending to it.
                list.clear()
                manager.aigcAgreed = true
                list.addAll(roleList)
                // The server's roleLimit becomes the cap that CharacterManageAdapterObserver
                // compares the item count against.
                manager.maxConcurrentTasks = data.roleLimit
                fragment.adapter.setNewData(roleList.toMutableList())
                // Removing first leaves at most one pollingTask pending on the main handler, so
                // repeated loads do not stack polls.
                MainHandler.get().removeCallbacks(fragment.pollingTask)
                // Poll again while any role still has status 4 or 1
                if (roleList.any { it.status == 4 || it.status == 1 }) {
                    MainHandler.get().postDelayed(fragment.pollingTask, 10000L)
                }
                // currentPage advances only here, after a successful load.
                fragment.currentPage = pageNum
            } else {
                fragment.logger.info("request history list failed, code=${resp.code}, msg=${resp.message}")
                MessageUtils.showToast(R.string.market_response_error_network_connect_error, fragment.appContext)
            }
        } else {
            fragment.logger.info("request history list failed, code=${resp.code}, msg=${resp.message}")
            MessageUtils.showToast(R.string.market_response_error_network_connect_error, fragment.appContext)
        }
    }
}
