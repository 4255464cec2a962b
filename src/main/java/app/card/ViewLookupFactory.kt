/*
 * Provides one result on demand, chosen by an integer kind. For most kinds, invoke casts target to
 * one specific screen or view type and finds a child view by id. Kinds 1, 5 and 9 instead build a
 * new object on each call. Kinds that have no case of their own fall through to the
 * LoginTestActivity lookup.
 */
package app.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.ad.DetailJumpLayout
import app.card.nogames.NoPlayingGamesCard
import logging.Logger2
import app.wallet.order.OrderResultDialog
import com.brilatia.clean.activity.VideoCleanActivity
import com.brilatia.clean.widget.QuickCleanerEnter
import com.zendedex.community.R
import com.community.common.login.page.test.LoginTestActivity
import com.community.common.views.CmtyPointTaskTipView
import com.community.common.views.TaskAdapter
import com.community.common.views.downloadbutton.CommunityDownloadButton
import com.community.common.views.emaillogin.CmtyEditNameView
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog
import kotlin.jvm.functions.Function0

// Creates or looks up one view or object from [target], chosen by [kind].
class ViewLookupFactory(
    private val target: Any?,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * A target that is not the type its kind expects makes the cast throw ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (target as AppCardTagView).findViewById<AppCompatImageView>(R.id.download_icon)
        1 -> {
            val view = target as CommunityDownloadButton
            // Uses the button as the parent for layout params but does not attach the inflated
            // progress bar; the caller must add it.
            LayoutInflater.from(view.context).inflate(R.layout.download_button_progress_bar, view, false) as ProgressBar
        }
        2 -> {
            (target as CmtyEditNameView).findViewById<View>(R.id.btnConfirm)
        }
        3 -> {
            (target as VideoCleanActivity).findViewById<QuickCleanerEnter>(R.id.video_clean_quick_clean)
        }
        4 -> {
            (target as CmtyPointTaskTipView).findViewById<TextView>(R.id.point_task_progress)
        }
        5 -> {
            val handleTask = (target as TaskAdapter).logTag
            // Builds a new Logger2 on each call, tagged with the adapter's logTag.
            Logger2(handleTask)
        }
        6 -> (target as VipExclusiveGiftNoticeDialog).findViewById<ImageView>(R.id.vip_exclusive_gift_head_bg)
        7 -> (target as NoPlayingGamesCard).findViewById<ImageView>(R.id.down_sub_icon_3)
        8 -> (target as OrderResultDialog).findViewById<TextView>(R.id.but_top_fun)
        // Here the target must be a Context, and a new DetailJumpLayout is created on each call.
        9 -> DetailJumpLayout(target as Context)
        else -> (target as LoginTestActivity).findViewById<View>(R.id.copy_uid)
    }
}
