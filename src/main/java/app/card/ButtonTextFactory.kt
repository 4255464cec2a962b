/*
 * Picks one view lookup, one navigation step or one new view for the host object, based on the
 * index given at construction. invoke casts target to the type the branch needs, then either finds
 * a child by resource ID or acts on the target. No result is stored, so each call repeats the
 * work. A mismatched target throws ClassCastException, and a missing view in a branch that casts
 * to a non-null type throws NullPointerException.
 */
package app.card

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import app.ad.DownloadAdLayout
import app.card.nogames.NoPlayingGamesCard
import app.wallet.order.OrderResultDialog
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.clean.activity.BatteryOptActivity
import com.brilatia.clean.activity.VideoCleanActivity
import com.zendedex.community.R
import com.community.common.views.CmtyPointTaskTipView
import com.community.common.views.TaskAdapter
import com.community.common.views.emaillogin.CmtyEditNameView
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog

/**
 * Lazy initializer returning the view or value selected by [index] from [target].
 */
class ButtonTextFactory(
    val target: Any,
    val index: Int,
) : Function0<Any?> {
    public override fun invoke(): Any? {
        return when (index) {
            0 -> (target as AppCardTagView).findViewById(R.id.download_count_tv) as TextView
            1 -> {
                val target: CmtyEditNameView = target as CmtyEditNameView
                target.findViewById(R.id.etEmail) as EditText
            }
            2 -> {
                val target: BatteryOptActivity = target as BatteryOptActivity
                target.findViewById(R.id.cleaning_page) as ViewFlipper
            }
            3 -> {
                val target: VideoCleanActivity = target as VideoCleanActivity
                AppLogger.e("VideoCleanActivityLog", "取消申请权限")
                // The activity is finished first and then still used as the Context for
                // navigation. The extras map tells the clean main screen that permission was
                // rejected, using the string "1".
                target.finish()
                AppNavigator.openCleanMain(target, mutableMapOf<String, String>().apply {
                    this["hasRejectedPermission"] = "1"
                })
                Unit
            }
            4 -> {
                // This branch accepts any View, so the same index works for every layout that has
                // an arrow child.
                val target: View = target as View
                target.findViewById<View>(R.id.arrow)
            }
            5 -> {
                val target: CmtyPointTaskTipView = target as CmtyPointTaskTipView
                target.findViewById(R.id.point_task_button) as TextView
            }
            6 -> {
                val target: TaskAdapter.ViewHolder = target as TaskAdapter.ViewHolder
                target.view.findViewById(R.id.fold_label) as TextView
            }
            7 -> {
                val target: VipExclusiveGiftNoticeDialog = target as VipExclusiveGiftNoticeDialog
                target.findViewById<View>(R.id.vip_exclusive_gift_head_overlay)
            }
            8 -> {
                val target: NoPlayingGamesCard = target as NoPlayingGamesCard
                target.findViewById(R.id.down_title_1) as TextView
            }
            9 -> {
                val target: OrderResultDialog = target as OrderResultDialog
                target.findViewById(R.id.but_continue) as TextView
            }
            else -> DownloadAdLayout(target as Context)
        }
    }
}
