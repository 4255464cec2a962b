/*
 * Resolves one of fifteen numbered kinds, plus a fallback, of lazily needed values for a target
 * object. Most kinds are child views found by id. Others are an inner view holder, a computed
 * image width and static helper results, and one kind starts asynchronous work instead of
 * returning a value. Nothing is cached, so each invoke repeats the lookup or the side effect. The
 * target must match the type its kind casts to, or the call throws ClassCastException.
 */
package app.view.lazy

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.exploration.gallery.PosterImageTarget
import com.brilatia.aegon.app.newcard.impl.AppCardImpl
import com.brilatia.aegon.minigames.widget.MiniGameHorizontalCard
import com.brilatia.aegon.person.activity.UserHomeActivity
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.widgets.button.DownloadEntryView
import com.brilatia.clean.activity.DuplicateCleanActivity
import com.brilatia.components.xinstaller.XInstallerActivity
import com.zendedex.community.R
import com.community.common.login.page.LoginBindWalletDialogActivity
import com.community.common.views.CmtyUserLoginInfoView
import com.community.common.views.dialog.CmtyEditBindEmailDialog
import com.community.common.views.dialog.CmtyRegionChooseWebDialogView
import com.community.common.views.emaillogin.CmtyEmailRegisterView
import com.community.main.me.vip.VipMilestoneNoticeDialog
import com.vk.id.VKID
import com.vk.id.internal.di.VKIDDeps
import com.vk.id.internal.di.VKIDDepsProd
import kotlinx.coroutines.launch

// Lazily finds a view or computes a value of the target, selected by kind.
class LazyViewFinder(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (target as MiniGameHorizontalCard).HorizontalCardItemHolder()
        1 -> (target as CmtyEmailRegisterView).findViewById<TextView>(R.id.tvTitle)
        2 -> (target as AppCardImpl).findViewById<LinearLayout>(R.id.container)
        3 -> (target as UserHomeActivity).findViewById<View>(R.id.user_home_favorite_ll)
        4 -> (target as DownloadEntryView).findViewById<ImageView>(R.id.app_icon_iv)
        5 -> (target as DuplicateCleanActivity).findViewById<RecyclerView>(R.id.duplicate_clean_list)
        6 -> (target as XInstallerActivity).findViewById<TextView>(R.id.installing_ad_title)
        7 -> (target as LoginBindWalletDialogActivity).findViewById<View>(R.id.close_iv)
        8 -> (target as CmtyUserLoginInfoView).findViewById<MotionLayout>(R.id.top_bar_motion)
        9 -> (target as CmtyEditBindEmailDialog).run {
            (activity as LifecycleOwner).lifecycleScope.launch {
                verifyFindPswCode()
            }
            // Returns Unit rather than the launched Job, so callers cannot cancel or await the
            // verification through this result.
            Unit
        }
        10 -> (target as CmtyRegionChooseWebDialogView).findViewById<View>(R.id.money_spinner_bg)
        11 -> (target as VipMilestoneNoticeDialog).findViewById<View>(R.id.vip_milestone_burst)
        12 -> VKID.b(target as VKIDDeps)
        13 -> (target as PosterImageTarget).run {
            // Image items are 96 px narrower than the screen
            if (imageUrl == "type_img") {
                // The match is on the exact string. For example, a 1080 px screen gives 984 for a
                // type_img item and 1080 for any other imageUrl.
                ViewUtils.screenWidthOf(context) - 96
            } else ViewUtils.screenWidthOf(context)
        }
        // Any kind other than 0 to 14, negative ones included, reaches the fallback below, which
        // requires a VKIDDepsProd target.
        14 -> (target as View).findViewById<TextView>(R.id.publish_time)
        else -> VKIDDepsProd.t(target as VKIDDepsProd)
    }
}
