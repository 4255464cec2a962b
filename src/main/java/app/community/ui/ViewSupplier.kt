/*
 * Same lazy-initializer pattern: kind picks the cast applied to source, and kinds outside 0 to 14,
 * negatives included, fall to the else branch as a PictureVideoGarbagePreview. Most kinds return a
 * child view by id, either from the source or from a root view it holds. Kind 4 finishes the
 * duplicate-clean screen and opens the clean main screen, returning Unit. Kind 5 computes a file
 * count. Kind 14 builds a new, empty tags adapter.
 */
package app.community.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.brilatia.aegon.app.newcard.impl.GameModRankingCard
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.person.activity.UserHomeActivity
import com.brilatia.aegon.person.adapter.MyTagsAdapter
import com.brilatia.aegon.popups.download.retain.AwardDownloadingRetainDialog
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.clean.activity.DuplicateCleanActivity
import com.brilatia.clean.appcleaner.core.RubbishNode
import com.brilatia.clean.widget.PictureVideoGarbagePreview
import com.zendedex.community.R
import com.community.card.BindBattleCard.BindBattleCardView
import com.community.common.views.CmtyTitleBar
import com.community.common.views.ToolsCardLayout
import com.community.common.views.dialog.BoostSuccessDialog
import com.community.common.views.dialog.CmtyRegionChooseWebDialogView
import com.community.common.views.emaillogin.CmtyEmailEntranceView
import com.community.main.CommunityMainActivity
import com.community.main.me.vip.VipMilestoneNoticeDialog
import com.vk.id.internal.di.VKIDDepsProd
import app.lorrotor.PointsBalanceCard
import app.message.MyTagsFragment

/**
 * Shared lazy initializer: [kind] selects which value is resolved from [source],
 * mostly a child view looked up by id.
 */
class ViewSupplier(
    val source: Any,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (source as CmtyEmailEntranceView).findViewById<View>(R.id.btnConfirm)
            1 -> (source as GameModRankingCard).findViewById<TextView>(R.id.download_num_tv)
            2 -> (source as UserHomeActivity).findViewById<ImageView>(R.id.avatar_iv)
            3 -> (source as AwardDownloadingRetainDialog).findViewById<TextView>(R.id.retain_dialog_continue_btn)
            4 -> {
                val activity: BaseActivity = source as DuplicateCleanActivity
                // finish only schedules the activity's end, so the activity can still serve as the
                // context for the navigation on the next line.
                activity.finish()
                // The flag is passed as the string "1" in a mutable map, not as a boolean.
                AppNavigator.openCleanMain(activity, mutableMapOf("hasRejectedPermission" to "1"))
                Unit
            }
            5 -> {
                // Own item count, or the sum of the children's counts when there are no own items
                val definition = source as RubbishNode
                var count = 0
                // Only direct children are summed, not grandchildren. Example: no own files and
                // two children with 3 and 4 files gives 7. With 2 own files the result is 2 and
                // the children are ignored.
                if (definition.getFiles().isEmpty()) {
                    for (child in definition.children) {
                        count += child.getFiles().size
                    }
                } else {
                    count = definition.getFiles().size
                }
                // The count comes back boxed as Any?, so the reader must cast it to Int.
                count
            }
            // The lookup runs inside mRootView, so that root view must already be inflated.
            6 -> (source as BindBattleCardView).mRootView.findViewById<ToolsCardLayout>(R.id.m_card_layout)
            7 -> (source as CmtyTitleBar).findViewById<View>(R.id.dividing_line)
            8 -> (source as BoostSuccessDialog).findViewById<TextView>(R.id.boost_confirm_btn)
            9 -> (source as CmtyRegionChooseWebDialogView).findViewById<ConstraintLayout>(R.id.dialog_root)
            10 -> (source as CommunityMainActivity).findViewById<LinearLayout>(R.id.bottom_navigation)
            11 -> (source as VipMilestoneNoticeDialog).findViewById<TextView>(R.id.vip_milestone_title)
            12 -> VKIDDepsProd.l(source as VKIDDepsProd)
            // The lookup runs inside contentRootView, not on the card itself.
            13 -> (source as PointsBalanceCard).contentRootView.findViewById<CardView>(R.id.points_balance_tag_root)
            14 -> {
                val activity: FragmentActivity? = (source as MyTagsFragment).activity
                // Each call creates a new adapter with the item and header layouts and an empty
                // list, so data has to be supplied to it afterwards.
                MyTagsAdapter(R.layout.list_item_my_tags, R.layout.list_item_my_tags_head, ArrayList())
            }
            else -> (source as PictureVideoGarbagePreview).findViewById<LinearLayout>(R.id.picture_video_garbage_preview_container)
        }
    }
}
