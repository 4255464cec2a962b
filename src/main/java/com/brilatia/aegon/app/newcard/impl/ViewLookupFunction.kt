/*
 * A function object that returns one lookup chosen by type when invoked. The lookup is either a
 * view found by id in a card, activity, dialog or view, a view model from an activity, or a value
 * from VKIDDepsProd. Its () -> Any? shape lets it feed lazy initializers. The target must be the
 * class its type expects, or the cast throws ClassCastException.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.brilatia.aegon.person.activity.UserHomeActivity
import com.brilatia.aegon.popups.download.retain.AwardDownloadingRetainDialog
import com.brilatia.clean.activity.DuplicateCleanActivity
import com.brilatia.clean.duplicate.DuplicateViewModel as DuplicateCleanManager
import com.brilatia.clean.widget.PictureVideoGarbagePreview
import com.zendedex.community.R
import com.community.common.views.CmtyTitleBar
import com.community.main.me.vip.VipMilestoneNoticeDialog
import com.vk.id.internal.di.VKIDDepsProd
import app.lorrotor.PointsBalanceCard

class ViewLookupFunction(
    @JvmField val target: Any?,
    @JvmField val type: Int
) : (() -> Any?) {
    override fun invoke(): Any? {
        // Any type outside 0 to 8 falls to the else branch, which treats the target as a
        // PictureVideoGarbagePreview. Each findViewById returns null when the id is absent.
        return when (type) {
            0 -> (target as GameModRankingCard).findViewById<TextView>(R.id.mod_infos)
            1 -> (target as UserHomeActivity).findViewById<TextView>(R.id.edit_user_info_iv)
            2 -> (target as AwardDownloadingRetainDialog).findViewById<ImageView>(R.id.popup_retain_dialog_image)
            3 -> {
                val activity = target as DuplicateCleanActivity
                // Uses the activity's own store and default factory, so repeated calls return the
                // same view model while that store lives.
                ViewModelProvider(
                    activity.viewModelStore,
                    activity.defaultViewModelProviderFactory
                )[DuplicateCleanManager::class.java]
            }
            4 -> (target as CmtyTitleBar).findViewById<View>(R.id.go_back)
            5 -> (target as VipMilestoneNoticeDialog).findViewById<ImageView>(R.id.vip_milestone_avatar_frame)
            6 -> VKIDDepsProd.g(target as VKIDDepsProd)
            7 -> (target as PointsBalanceCard).contentRootView.findViewById<TextView>(R.id.points_balance_tag)
            8 -> (target as View).findViewById<TextView>(R.id.title_corner)
            else -> {
                (target as PictureVideoGarbagePreview).findViewById<FrameLayout>(R.id.picture_video_garbage_preview_btn)
            }
        }
    }
}
