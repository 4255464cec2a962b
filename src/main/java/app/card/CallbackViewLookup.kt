/*
 * Maps an integer kind to one deferred lookup: invoke casts target to the type that kind expects
 * and returns a child view found by resource id. The cast runs only inside invoke, so a target of
 * another type, or null, fails there and not at construction.
 */
package app.card

import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brilatia.aegon.app.newcard.impl.GameModRankingCard
import com.brilatia.aegon.person.activity.UserHomeActivity
import com.brilatia.clean.widget.PictureVideoGarbagePreview
import com.zendedex.community.R
import com.community.common.login.page.LoginActivity
import com.community.common.views.dialog.BoostConfirmDialog
import com.community.common.views.dialog.RedeemCodeDialog
import com.community.common.views.emaillogin.CmtyEmailChangeBindLoginView
import com.community.main.me.vip.VipMilestoneNoticeDialog
import com.google.android.gms.internal.measurement.DimensionUtils
import app.lorrotor.PointsBalanceCard

/**
 * Kind is fixed at construction; 0 to 8 pick a branch, and every other value, negative ones
 * included, reaches the else branch.
 */
class CallbackViewLookup(val target: KeyEvent.Callback?, val kind: Int) : Function0<Any?> {
    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> (target as View).findViewById<LinearLayout>(R.id.ranking_lv)
            1 -> (target as CmtyEmailChangeBindLoginView).findViewById<TextView>(R.id.errTv)
            2 -> (target as GameModRankingCard).findViewById<TextView>(R.id.hot_game_num_tv)
            // Kind 3 returns the result of DimensionUtils.dpToPx for 200 and the activity rather
            // than a view.
            3 -> DimensionUtils.dpToPx(200, (target as UserHomeActivity))
            4 -> (target as LoginActivity).findViewById<View>(R.id.x_login)
            5 -> (target as BoostConfirmDialog).findViewById<TextView>(R.id.boost_reject_btn)
            6 -> (target as RedeemCodeDialog).findViewById<TextView>(R.id.redeem_rule_title)
            7 -> (target as VipMilestoneNoticeDialog).findViewById<View>(R.id.vip_milestone_star_fade)
            // Kind 8 searches inside the card's contentRootView rather than the card itself.
            8 -> (target as PointsBalanceCard).contentRootView.findViewById<TextView>(R.id.points_balance_title)
            else -> (target as PictureVideoGarbagePreview).findViewById<View>(R.id.dividing_line)
        }
    }
}
