/*
 * Listens for reward-ad results behind a loading dialog. A successful result dismisses the dialog
 * and runs onComplete. A failure retries the ad with this same listener until the shared counter
 * reaches 2. It then builds an alert whose OK button still runs onComplete.
 */
package com.brilatia.clean

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder
import com.zendedex.community.R
import kotlin.jvm.internal.Ref
import message.MessageUtils
import app.ads3.RewardAdHelper

class AdLoadRetryHandler(
    dialog: MessageUtils.LoadingDialog,
    private val onComplete: () -> Unit,
    private val retryCount: Ref.IntRef,
    private val activity: Activity
) :
    RewardAdHelper.RewardAdListener {

    private val dialog: Dialog = dialog

    override fun onResult(result: Boolean) {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A false result only closes the dialog; onComplete runs just on success.
        if (!result) {
            return
        }
        onComplete.invoke()
    }

    override fun onFailed() {
        // retryCount is a shared Ref, so the count survives across calls; from 0, failures at 0
        // and 1 retry and the third ends here.
        if (retryCount.element >= 2) {
            try {
                dialog.dismiss()
                ModalAlertDialogBuilder(activity).apply {
                    setMessage(R.string.clean_ad_load_failed_tip)
                    setCancelable(false)
                    setPositiveButtonRes(
                        android.R.string.ok,
                        DialogInterface.OnClickListener { _, _ ->
                            onComplete.invoke()
                        }
                    )
                }.create()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return
        }
        if (!activity.isFinishing && !activity.isDestroyed) {
            retryCount.element++
            RewardAdHelper.showRewardAd(
                activity,
                "cleanSubFunctions",
                this@AdLoadRetryHandler
            )
        }
    }
}
