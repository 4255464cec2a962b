/*
 * Returns something derived from target for each integer kind: mostly views found by id, but also
 * a header from OperationToolsActivity, a new ImageView, target itself, or an unsigned iterator
 * over a byte array. Kind 7 instead launches VerifyEmailCodeJob and returns Unit. Every invoke
 * redoes its work, and each branch casts target, so a mismatched target throws ClassCastException.
 */
package app.community.ui

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.person.activity.debug.CleanDebugSettingActivity
import com.brilatia.clean.activity.DuplicateImageCleanFileListActivity
import com.zendedex.community.R
import com.community.common.views.CmtyAutoScrollRv
import com.community.common.views.CmtyUserMyPointsInfoView
import com.community.common.views.dialog.CmtyEmailLoginDialog
import com.community.common.views.dialog.RedeemSuccessDialog
import com.community.common.views.emaillogin.CmtySettingPasswordView
import com.community.common.views.dialog.VerifyEmailCodeJob
import com.brilatia.aegon.garbage.activity.GarbageCleanResultView
import app.soltezo.ui.SolteZoConnectingView
import kotlinx.coroutines.launch

/**
 * The opt-in is needed for asUByteArray in the fallback branch.
 */
@OptIn(ExperimentalUnsignedTypes::class)
class ViewLookup2(
    val target: Any,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (target as CmtySettingPasswordView).findViewById<TextView>(R.id.tvEmail)
        1 -> OperationToolsActivity.provideHeaderView(target as OperationToolsActivity)
        2 -> android.widget.ImageView(target as android.content.Context)
        3 -> (target as CleanDebugSettingActivity).findViewById<EditText>(R.id.duplicateFileSize)
        4 -> (target as DuplicateImageCleanFileListActivity).findViewById<View>(R.id.root_view)
        // Only checks the type; the same object comes back unchanged.
        5 -> target as com.community.common.views.CmtyAutoScrollRv
        6 -> (target as CmtyUserMyPointsInfoView).findViewById<LinearLayout>(R.id.me_my_coupon_discount_bubble_content)
        7 -> {
            val dialog = target as CmtyEmailLoginDialog
            // The dialog's activity must be a LifecycleOwner, and the job is cancelled when that
            // lifecycle is destroyed.
            val activity = dialog.activity
            (activity as LifecycleOwner).lifecycleScope.launch(block = VerifyEmailCodeJob(dialog, null))
            // Unit is the result, since the Job returned by launch is dropped.
            Unit
        }
        8 -> (target as RedeemSuccessDialog).findViewById<TextView>(R.id.order_id_text)
        9 -> (target as SolteZoConnectingView).findViewById<ViewGroup>(R.id.game_booster_sign_container)
        10 -> (target as GarbageCleanResultView).findViewById<ImageView>(R.id.garbage_clean_result_icon)
        else -> (target as ByteArray).asUByteArray().iterator()
    }
}
