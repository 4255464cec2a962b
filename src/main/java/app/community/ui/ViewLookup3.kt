/*
 * Deferred case dispatch with twelve numbered cases and a default. invoke casts source to the type
 * the fixed caseIndex expects and returns a child view, a pixel size, a new receiver object or a
 * static helper's result. Nothing is cached, so every invoke repeats the work, and case 3 creates
 * a new receiver each time. A source of the wrong type throws ClassCastException at the cast.
 */
package app.community.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brilatia.aegon.app.event.AppUpdateEvent
import com.brilatia.aegon.pages.DelegatingListener
import com.brilatia.aegon.popups.dynamic.DynamicPopUp
import com.brilatia.clean.activity.DuplicateCleanActivity
import com.brilatia.clean.audio.AudioCleanActivity
import com.zendedex.community.R
import com.community.common.login.page.LoginBindWalletDialogActivity
import com.community.common.views.CmtyUserLoginInfoView
import com.community.common.views.dialog.CmtyRegionChooseWebDialogView
import com.community.common.views.emaillogin.CmtyEmailRegisterView
import com.community.main.me.vip.VipMilestoneNoticeDialog
import com.vk.id.internal.di.VKIDDepsProd
import app.exploration.gallery.PosterImageTarget

/** Lazily resolves a view or value on [source]; [caseIndex] selects which one. */
class ViewLookup3(val source: Any, val caseIndex: Int) : Function0<Any?> {
    /**
     * Indexes 12 and above, and negative ones, fall to the else branch.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            (source as CmtyEmailRegisterView).findViewById<View>(R.id.back)
        }
        1 -> {
            (source as com.brilatia.aegon.person.activity.UserHomeActivity).findViewById<View>(R.id.user_home_posts_ll)
        }
        2 -> (source as DynamicPopUp).findViewById<View>(R.id.dynamic_popup_root_view)
        3 -> {
            val flag = com.brilatia.aegon.widgets.button.DownloadEntryView.DEFAULT_CLICK_ARG
            val entryView = source as com.brilatia.aegon.widgets.button.DownloadEntryView
            // The receiver gets the entry view's context and a DelegatingListener that wraps the
            // entry view itself.
            AppUpdateEvent.Receiver(entryView.mContext, DelegatingListener(entryView))
        }
        4 -> {
            (source as DuplicateCleanActivity).findViewById<TextView>(R.id.duplicate_select_size)
        }
        5 -> {
            (source as AudioCleanActivity).findViewById<TextView>(R.id.select_all_tv)
        }
        6 -> {
            val callback = LoginBindWalletDialogActivity.pendingCallback
            (source as LoginBindWalletDialogActivity).findViewById<View>(R.id.huawei_login_button)
        }
        7 -> {
            val flag = CmtyUserLoginInfoView.DEFAULT_FLAG
            (source as CmtyUserLoginInfoView).findViewById<ImageView>(R.id.me_login_info_vip_badge_image)
        }
        8 -> {
            val flag = CmtyRegionChooseWebDialogView.defaultFlag
            (source as CmtyRegionChooseWebDialogView).findViewById<ImageView>(R.id.country_spinner_arrow)
        }
        9 -> (source as VipMilestoneNoticeDialog).findViewById<ImageView>(R.id.vip_milestone_envelope)
        10 -> {
            val context = (source as PosterImageTarget).context
            // The dimension is already in pixels.
            context.getResources().getDimensionPixelSize(R.dimen.aegon_dp_195)
        }
        // Unlike the other cases, source may be any View; the image is searched within its
        // hierarchy, including the view itself.
        11 -> (source as View).findViewById<ImageView>(R.id.news_enter_card_item_image)
        else -> VKIDDepsProd.v(source as VKIDDepsProd)
    }
}
