/*
 * Handles one response body for one of two screens, chosen by kind. For kind 0 it turns a
 * coin-point dialog response into DialogUtils.CoinDialogData, shows the guide dialog on the main
 * activity and sets isNavEnabled from the outcome. For any other kind it merges a wallet top-up
 * page into the fragment's adapter and updates the refresh, empty-view and load-more state.
 */
package com.community.main

import com.zendedex.community.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetCoinPointDialogRsp
import app.card.AppIconViewSupplier
import app.ui.download2.DialogUtils
import components.NetResponse
import wallet.ui.WalletTopUpListFragment
import app.recharge.model.WalletTopUpPageListEntity
/**
 * With kind 0, target must be CommunityMainActivity and body a NetResponse. Any other kind expects
 * WalletTopUpListFragment and WalletTopUpPageListEntity. A mismatched pair throws ClassCastException.
 */
class CommunityMainCallback(
    private val target: Any,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(body: Any) {
        if (kind == 0) {
            val netResponse = body as NetResponse<*>
            val activity = target as CommunityMainActivity
            activity.logger.d("resp=${netResponse.body}")
            // The nullable cast lets a null body through, and the next check sends it to the else
            // branch just like a non-zero retcode.
            val rsp = netResponse.body as GetCoinPointDialogRsp?
            if (rsp != null && rsp.retcode == 0) {
                val topTitle = rsp.topTitle
                val topDesc = rsp.topDesc
                val midTitle = rsp.midTitle
                val midDesc = rsp.midDesc
                val cardText = rsp.cardText
                val buttonText = rsp.buttonText
                val topImage = rsp.topImage
                val dialogData = DialogUtils.CoinDialogData(
                    topTitle = topTitle,
                    topDesc = topDesc,
                    midTitle = midTitle,
                    midDesc = midDesc,
                    cardText = cardText,
                    buttonText = buttonText,
                    topImage = topImage
                )
                // A destroyed activity gets no dialog; nav is disabled and the method returns.
                if (activity.isDestroyed) {
                    activity.isNavEnabled = false
                    return
                }
                try {
                    // A pressure-screen pop-up kept while the guide was up shows when it closes.
                    DialogUtils.showMeTabGuider(activity, dialogData) { if (activity.pressureScreen != null) AppIconViewSupplier(activity, 5).invoke() }
                    // Nav is enabled only after the dialog call returns without throwing. Any
                    // exception disables nav instead and is recorded to Crashlytics.
                    activity.isNavEnabled = true
                } catch (e: Exception) {
                    activity.isNavEnabled = false
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else {
                activity.isNavEnabled = false
            }
        } else {
            val list = body as WalletTopUpPageListEntity
            val fragment = target as WalletTopUpListFragment
            // Stops the pull-to-refresh spinner only if it is running, before the page is applied.
            if (fragment.mSwipeRefreshLayout.isRefreshing) {
                fragment.mSwipeRefreshLayout.setRefreshing(false)
            }
            val NewData = list.data
            // A non-empty page is appended. An empty page outside load-more replaces the adapter
            // data with the empty list.
            if (NewData.size > 0) {
                fragment.adapter.addData(NewData)
            } else if (!fragment.adapter.isLoading) {
                fragment.adapter.setNewData(NewData)
            }

            // Sets the empty layout only when the adapter has none yet, so later pages do not set
            // it again.
            if (fragment.adapter.emptyViewCount == 0) {
                fragment.adapter.setEmptyView(R.layout.view_savings_empty, fragment.mRecyclerView)
            }

            // For example, with an empty page during load-more, nothing is added or replaced,
            // loadMoreComplete runs here, and load-more is then enabled only if hasPage is true.
            if (fragment.adapter.isLoading) {
                fragment.adapter.loadMoreComplete()
            }
            fragment.adapter.setEnableLoadMore(list.hasPage)
        }
    }
}
