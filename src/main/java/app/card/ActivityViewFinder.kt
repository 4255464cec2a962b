/*
 * Holds a source object and an integer selector, and on each call casts the source to the type
 * that selector expects and returns the view found under one fixed resource id. The result is
 * typed Any? so that every case fits one function type. The lookup runs again on every invoke,
 * against the source's hierarchy as it is at that moment.
 */
package app.card

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.lorrotor.PointsBalanceCard
import com.brilatia.aegon.app.newcard.omt.OMTHolderView
import com.brilatia.aegon.person.activity.UserHomeActivity
import com.brilatia.clean.activity.CleaningActivity
import com.brilatia.clean.activity.VideoImageCleanFileListActivity
import com.zendedex.community.R
import com.community.card.PointChallengeCard.PointTaskRuleDialog
import com.community.card.PointChallengeCard.PointChallengeCard
import com.community.common.login.page.LoginActivity
import com.community.common.views.CmtyTimeLimitTaskView
import com.community.common.views.dialog.RedeemCodeDialog
import com.community.common.views.emaillogin.CmtyEmailChangeBindLoginView
import com.community.main.me.vip.VipMilestoneNoticeDialog

/** Looks up a view of the given source; [kind] selects which one. */
class ActivityViewFinder(
    val source: KeyEvent.Callback,
    val kind: Int
) : () -> Any? {
    /**
     * Precondition: source must be an instance of the class paired with kind. Each branch uses an
     * as cast, so a mismatch throws ClassCastException instead of returning null. An id that is
     * absent from the hierarchy gives null from findViewById.
     */
    override fun invoke(): Any? {
        // Any selector other than 0 to 9 falls through to the PointsBalanceCard branch. For
        // example, kind 10 and kind -1 both cast source to PointsBalanceCard and search its
        // contentRootView rather than the card itself.
        return when (kind) {
            0 -> (source as OmtAppBarView).findViewById<OMTHolderView>(R.id.omt_parent)
            1 -> (source as CmtyEmailChangeBindLoginView).findViewById<View>(R.id.ivEye)
            2 -> (source as UserHomeActivity).findViewById<LinearLayout>(R.id.scroll_view_content_ll)
            3 -> (source as CleaningActivity).findViewById<Toolbar>(R.id.tool_bar)
            4 -> (source as VideoImageCleanFileListActivity).findViewById<TextView>(R.id.audio_delete_all)
            5 -> (source as PointTaskRuleDialog).findViewById<RecyclerView>(R.id.description_list)
            6 -> (source as LoginActivity).findViewById<View>(R.id.discord_login)
            7 -> (source as CmtyTimeLimitTaskView).findViewById<RecyclerView>(R.id.limit_task_list)
            8 -> (source as RedeemCodeDialog).findViewById<TextView>(R.id.redeem_use_points_num)
            9 -> (source as VipMilestoneNoticeDialog).findViewById<View>(R.id.vip_milestone_star_top_wrap)
            else -> {
                (source as PointsBalanceCard).contentRootView.findViewById<ImageView>(R.id.points_balance_icon)
            }
        }
    }
}
