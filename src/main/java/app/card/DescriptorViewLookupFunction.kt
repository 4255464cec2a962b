/*
 * Uses the same dispatch as the other lookup functions in this package. The owner and case index
 * fixed at construction pick one branch, which casts the owner and returns either a view found
 * inside it or a newly built helper object. Branches 5 and 9 construct new objects on each call,
 * so calling invoke twice yields two distinct instances; keeping a single result is up to the
 * caller.
 */
package app.card

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.ad.DownloadAdLayout
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.person.activity.UserHomeActivity
import com.brilatia.aegon.popups.install.RecommendAppGridView
import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView
import com.brilatia.clean.audio.AudioCleanActivity
import com.brilatia.clean.widget.QuickCleanerEnter
import com.zendedex.community.R
import com.community.card.BindBattleCard.BindBattleCardView
import com.community.common.views.dialog.CommonPopupDialog
import com.community.main.CommunityMainActivity
import com.community.main.me.vip.VipMilestoneNoticeDialog
import com.brilatia.aegon.widgets.bottomnavigation.RedDotManager
import com.vk.id.internal.di.VKIDDepsProd

// Shared lazy initializer; caseIndex selects which owner and which view or object it builds.
class DescriptorViewLookupFunction(val target: Any, val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> (target as ExplorationCardView).findViewById<TextView>(R.id.category)
            1 -> (target as UserHomeActivity).findViewById<TextView>(R.id.my_user_focus_tv)
            2 -> (target as AudioCleanActivity).findViewById<AppDetailLoadingView>(R.id.loading_view)
            3 -> (target as BindBattleCardView).mRootView.findViewById<TextView>(R.id.iv_bs_user_tag)
            4 -> (target as CommonPopupDialog).findViewById<View>(R.id.close)
            // Reads bottomNavigation at call time, so the new RedDotManager is tied to whatever
            // navigation view the activity holds at that moment.
            5 -> {
                val activity = target as CommunityMainActivity
                RedDotManager(activity, activity.bottomNavigation)
            }
            6 -> (target as VipMilestoneNoticeDialog).findViewById<View>(R.id.vip_milestone_divider_start)
            7 -> VKIDDepsProd.e(target as VKIDDepsProd)
            8 -> {
                // The download button is located by its tag string rather than by id
                val view = target as DownloadAdLayout
                // findViewWithTag compares tags with equals, so the button's tag must be a String
                // equal to the resource text. A view without that tag, or with a tag of another
                // type, is not matched, and the result is null.
                view.findViewWithTag<DownloadButton>(view.context.getString(R.string.tag_apkpure_download_button))
            }
            9 -> {
                val context = (target as RecommendAppGridView).context
                // A span count of 4 places four items per row in the default vertical orientation.
                GridLayoutManager(context, 4)
            }
            else -> (target as QuickCleanerEnter).findViewById<TextView>(R.id.quick_clean_enter_title)
        }
    }

}
