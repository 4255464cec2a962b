/*
 * Full-screen dialog that asks whether to keep watching or leave a rewarded ad. Back press and
 * outside touches cannot cancel it, so one of its three buttons must close it. Only the confirm
 * button runs onConfirmClose, after dismissing the dialog.
 */
package app.ads3

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.zendedex.community.R
import dialog.ActivityDialog

class RewardAdRetainDialog(
    val activity: Activity,
    val onConfirmClose: () -> Unit,
) : ActivityDialog(activity, R.style.DialogTranslucentNoTitle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_reward_ad_retain)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )

        findViewById<View>(R.id.reward_ad_retain_close)?.setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.reward_ad_retain_continue_btn)?.setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.reward_ad_retain_confirm_btn)?.setOnClickListener {
            dismiss()
            onConfirmClose()
        }
    }

    override fun show() {
        // Skips showing on a finishing or destroyed activity. Any exception from super.show is
        // ignored, which leaves the dialog unshown.
        if (activity.isFinishing || activity.isDestroyed) return
        try {
            super.show()
        } catch (e: Exception) {
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
