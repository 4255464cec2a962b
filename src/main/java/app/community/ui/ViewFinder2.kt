/*
 * Supplies one object tied to target for each integer kind. Most kinds find a view by id in the
 * cast target, kind 1 asks OperationToolsActivity for its footer, kind 2 builds a new TextView,
 * and any other kind, negatives included, creates a ConfirmOrderDialog for a WalletActivity.
 * Nothing is cached, so every invoke repeats the lookup or creates a new object, and a target of
 * the wrong type throws ClassCastException.
 */
package app.community.ui

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.person.activity.debug.CleanDebugSettingActivity
import com.brilatia.aegon.wallet.activity.WalletActivity
import com.brilatia.clean.activity.AppCleanFileListActivity
import com.zendedex.community.R
import com.community.common.views.CmtyUserMyPointsInfoView
import com.community.common.views.emaillogin.CmtySettingPasswordView
import com.community.card.BrawlStartCard.BindBrawlStarsCard
import app.soltezo.ui.SolteZoConnectingView
import com.brilatia.aegon.garbage.activity.GarbageCleanResultView
import app.wallet.order.ConfirmOrderDialog

class ViewFinder2(
    val target: Any,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (target as CmtySettingPasswordView).findViewById<EditText>(R.id.etPassword)
        1 -> OperationToolsActivity.provideFooterView(target as OperationToolsActivity)
        // target must be a Context.
        2 -> android.widget.TextView(target as android.content.Context)
        3 -> (target as CleanDebugSettingActivity).findViewById<EditText>(R.id.appCleanPackageEt)
        4 -> (target as AppCleanFileListActivity).findViewById<View>(R.id.empty_view)
        // This kind searches under the card's rootView, not under the card itself.
        5 -> (target as BindBrawlStarsCard).rootView.findViewById<FrameLayout>(R.id.ll_bs_card_container)
        6 -> (target as CmtyUserMyPointsInfoView).findViewById<View>(R.id.me_my_coupon_countdown_day_row)
        7 -> (target as com.community.notice.PointsNoticeActivity).findViewById<View>(R.id.cv_root)
        8 -> (target as SolteZoConnectingView).findViewById<TextView>(R.id.game_booster_sign_delay)
        9 -> (target as GarbageCleanResultView).findViewById<TextView>(R.id.garbage_clean_size)
        else -> ConfirmOrderDialog(target as WalletActivity)
    }
}
