/*
 * Acts as a single-argument callback whose kind picks both the cast of target and the handling of
 * the value. Kinds 0 and 1 forward a string, kind 2 stores a last-task response on the main
 * activity, and every other kind treats the value as a load error for the wallet savings list.
 */
package com.brilatia.aegon.app.activity

import com.zendedex.community.R
import com.community.card.BrawlStartCard.UnBindBrawlStarsCard
import com.community.main.CommunityMainActivity
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetLastTaskRsp
import components.NetResponse
import com.brilatia.aegon.utils.ToastUtils
import java.util.Objects
import wallet.ui.WalletSavingsListFragment

class ResultHandler(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val c = target
        return when (kind) {
            0 -> OperationToolsActivity.onInputConfirmed(c as OperationToolsActivity, value as String)
            1 -> UnBindBrawlStarsCard.setInputHint(c as UnBindBrawlStarsCard, value as String)
            2 -> {
                val rsp = value as NetResponse<*>
                CommunityMainActivity.discoverTabRequested
                val response = rsp.body as GetLastTaskRsp?
                if (response != null && 0 == response.retcode) {
                    val activity = c as CommunityMainActivity
                    Objects.toString(response.taskInfo)
                    activity.logger.javaClass
                    val lastTask = rsp.body as GetLastTaskRsp
                    // A null title clears pendingUrl to an empty string, while a null taskInfo
                    // keeps the earlier value.
                    activity.pendingUrl = lastTask.title ?: ""
                    lastTask.taskInfo?.let { activity.taskInfo = it }
                    // When the playing-games cards came first, the tip is filled in now.
                    if (activity.myGameFragment?.adapter?.data.isNullOrEmpty() == false) activity.myGameFragment?.refreshCallback?.onTaskTipReady()
                }
                Unit
            }

            else -> run {
                val e = value as Throwable
                val fragment = c as WalletSavingsListFragment
                fragment.logger.info("errorEvent observed: $e")
                ToastUtils.show(fragment.appContext, fragment.getString(R.string.load_failed_error))
                val layout = fragment.mSwipeRefreshLayout
                if (layout.isRefreshing) layout.isRefreshing = false
                // A failed page is marked only if a load-more was running; load-more is then
                // turned off in every case, so no further pages are requested after an error.
                if (fragment.adapter.isLoading) {
                    fragment.logger.javaClass
                    fragment.adapter.loadMoreFail()
                }
                fragment.adapter.setEnableLoadMore(false)
                Unit
            }
        }
    }
}
