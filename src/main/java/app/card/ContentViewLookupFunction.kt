/*
 * Maps a case index to one lookup on a given owner object, so that a single class can serve many
 * lazily built fields across unrelated screens, cards and dialogs. The caller fixes the owner and
 * the index at construction. Each invoke then casts the owner to the type its branch expects and
 * returns one of three things: a view found by resource id, the result of a VKIDDepsProd helper,
 * or Unit after a side effect. Nothing is cached here, so every call repeats the lookup.
 */
package app.card

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.lorrotor.PointsBalanceCard
import com.brilatia.aegon.app.newcard.impl.GameModRankingCard
import com.brilatia.aegon.person.activity.UserHomeActivity
import com.brilatia.aegon.popups.download.retain.AwardDownloadingRetainDialog
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.aegon.widgets.bottomnavigation.AHBottomNavigation
import com.brilatia.clean.activity.DuplicateCleanActivity
import com.brilatia.clean.audio.AudioCleanActivity
import com.zendedex.community.R
import com.community.card.BindBattleCard.BindBattleCardView
import com.community.common.views.dialog.CmtyRegionChooseWebDialogView
import com.community.common.views.emaillogin.CmtyEmailEntranceView
import com.community.main.CommunityMainActivity
import com.community.main.me.vip.VipMilestoneNoticeDialog
import com.vk.id.internal.di.VKIDDepsProd

// Shared lazy initializer; caseIndex selects which owner and which view or action it resolves.
class ContentViewLookupFunction(val target: Any, val caseIndex: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        // The index must match the owner's real type. A mismatched pair fails at the cast with
        // ClassCastException. Any index without its own branch, including negatives, reaches the
        // else branch and is cast to PointsBalanceCard.
        return when (caseIndex) {
            0 -> (target as ExplorationCardView).findViewById<AppIconView>(R.id.app_icon)
            1 -> (target as CmtyEmailEntranceView).findViewById<EditText>(R.id.etEmail)
            2 -> (target as GameModRankingCard).findViewById<TextView>(R.id.install_button)
            3 -> (target as UserHomeActivity).findViewById<TextView>(R.id.nick_name_tv)
            4 -> (target as AwardDownloadingRetainDialog).findViewById<TextView>(R.id.retain_dialog_quit_btn)
            // This branch acts rather than looks up: it shows the no-duplicates message on the
            // activity's loading view and yields Unit, so its result is not null even though no
            // view is returned.
            5 -> {
                (target as DuplicateCleanActivity).loadingView
                    .showFailureCode(R.string.no_duplicate_files)
                Unit
            }
            6 -> (target as AudioCleanActivity).findViewById<View>(R.id.garbage_size_root)
            // Searches under the card's mRootView rather than the card itself; findViewById
            // returns null if that subtree lacks the id.
            7 -> (target as BindBattleCardView).mRootView.findViewById<ImageView>(R.id.iv_bs_user_icon)
            8 -> (target as CmtyRegionChooseWebDialogView).findViewById<TextView>(R.id.money_spinner)
            9 -> (target as CommunityMainActivity).findViewById<AHBottomNavigation>(R.id.bottom_navigation_view)
            10 -> (target as VipMilestoneNoticeDialog).findViewById<TextView>(R.id.vip_milestone_subtitle)
            11 -> VKIDDepsProd.x(target as VKIDDepsProd)
            else -> (target as PointsBalanceCard).contentRootView.findViewById<TextView>(R.id.points_balance_change_num)
        }
    }

}
