/*
 * Fetches one page of the user's works with the aigc_my_works command and applies it to the
 * history fragment. A MyWorksRsp with retcode 0 replaces the adapter data on page 1 or appends to
 * it otherwise, and page 1 also rebuilds the fragment's and AIGCManager's task lists. Any other
 * result logs the code and message and marks load-more failed.
 */
package com.brilatia.aegon.aigc.pages.works.history

import android.content.Intent
import com.brilatia.aegon.aigc.AIGCManager
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.MyWorksReq
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.MyWorksRsp
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TaskInfo
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.WorkInfo
import message.MessageUtils
import java.util.Collections
import kotlinx.coroutines.CoroutineScope

/** Requests one page of the user's works and updates the history list with it. */
class LoadHistoryListCoroutine(
    private val req: MyWorksReq,
    private val fragment: AigcHistoryFragment,
    private val showRefreshing: Boolean,
    private val pageNum: Int
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val result = SuspendRequestUtils.requestCommand("aigc_my_works", MyWorksRsp::class.java, req)
        if (result.isInstanceOf(MyWorksRsp::class.java)) {
            val rsp = result.data!! as MyWorksRsp
            if (rsp.retcode == 0) {
                fragment.historyListView?.swipeRefreshLayout?.isRefreshing = false
                // currentPage moves to pageNum only here, so a failed load leaves the previous
                // page number in place.
                fragment.currentPage = pageNum
                if (rsp == null) {
                    fragment.logger.info("request history list failed, data is null")
                    return
                }
                // A null works array becomes an empty list, so on page 1 the adapter and the whole
                // selection are cleared.
                val list: MutableList<WorkInfo> = rsp.works?.toMutableList() ?: ArrayList()
                fragment.updateGenerateStatus()
                if (pageNum == 1) {
                    // Keep only the selected works that are still in the first page
                    val selectedLogos = fragment.selectedWorks.map { it.logo }.toSet()
                    // Matching is by logo, not object identity, because each response builds new
                    // WorkInfo objects; e.g. selected logos {A, C} and page items A, B leave only
                    // the new A selected.
                    val stillSelected = list.filter { selectedLogos.contains(it.logo) }
                    fragment.selectedWorks.clear()
                    fragment.selectedWorks.addAll(stillSelected)
                    fragment.updateButtonsEnabled()
                    fragment.historyAdapter.setNewData(list)
                } else {
                    // Later pages only append; the selection is not pruned against them.
                    fragment.historyAdapter.addData(list as Collection<WorkInfo>)
                }
                // A page shorter than 10 ends paging: 7 items call loadMoreEnd, while 10 call
                // loadMoreComplete so another page can be requested.
                if (list.size < 10) {
                    fragment.historyAdapter.loadMoreEnd()
                } else {
                    fragment.historyAdapter.loadMoreComplete()
                }
                if (pageNum == 1) {
                    fragment.taskInfos.clear()
                    val tasks = rsp.tasks
                    // When tasks is null, taskInfos stays empty, the manager list is left
                    // unchanged and no broadcast is sent.
                    if (tasks != null) {
                        // Null entries are dropped here, while the manager's list below receives
                        // the array including any nulls.
                        fragment.taskInfos.addAll(tasks.filterNotNull())
                        val manager = AIGCManager.instance
                        val allTasks = rsp.tasks
                        if (allTasks != null) {
                            // The manager's list is created only when missing; otherwise the same
                            // list object is cleared and refilled.
                            val taskList = manager.taskInfos ?: ArrayList<TaskInfo>().also { manager.taskInfos = it }
                            taskList.clear()
                            Collections.addAll(taskList, *allTasks)
                        }
                        ThemeAndBroadcastUtils.f(CommunityApplicationLike.getContext(), Intent("taskListUpdated"))
                    }
                    fragment.updateGenerateStatus()
                }
                return
            }
        }
        // Reached when the result is not a MyWorksRsp or its retcode is nonzero.
        fragment.logger.info("request history list failed, code=${result.code}, msg=${result.message}")
        // The network toast appears only when showRefreshing is set; the refresh spinner ends and
        // load-more is marked failed in every failure case.
        if (showRefreshing) {
            val string = fragment.getString(R.string.market_response_error_network_connect_error)
            MessageUtils.showToast(fragment.context, string, MessageUtils.MessageType.Failed)
        }
        fragment.historyListView?.swipeRefreshLayout?.isRefreshing = false
        fragment.historyAdapter.loadMoreFail()
    }
}
