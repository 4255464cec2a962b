/*
 * Runs after the unlock dialog: a true result shows a loading dialog and starts a rewarded ad,
 * handing the dialog, the pending action and a retry count that starts at 1 to AdLoadRetryHandler.
 */
package com.brilatia.clean

import android.app.Activity
import app.ads3.RewardAdHelper
import com.zendedex.community.R
import message.MessageUtils
import kotlin.jvm.internal.Ref

/**
 * 解锁弹框结果回调：结果为 true 时显示加载框并拉起广告流程
 */
class CleanLoadingCallback(
    private val activity: Activity,
    private val callback: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(connected: Boolean) {
        if (!connected) {
            return
        }
        val loadingDialog = try {
            MessageUtils.showLoading(R.string.ad_loading, activity)
        } catch (e: Exception) {
            // If the loading dialog cannot be shown, the flow stops here without running the
            // pending action.
            return
        }

        val retryCount = Ref.IntRef()
        retryCount.element = 1
        RewardAdHelper.showRewardAd(
            activity, "cleanSubFunctions",
            AdLoadRetryHandler(loadingDialog, callback, retryCount, activity)
        )
    }
}
