/*
 * Maps a fixed case number to one lookup on a source object and defers that lookup until invoke is
 * called. invoke casts source to the type its case expects and returns a child view, a property or
 * the result of a call. The case is fixed at construction, so an instance always performs the same
 * lookup. Nothing is cached, so every invoke repeats it. A source of the wrong type for its case
 * makes the cast throw ClassCastException, and a view id missing from the hierarchy yields null
 * from findViewById.
 */
package app.community.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brilatia.aegon.app.newcard.impl.SingleVideoAndPicCard
import com.brilatia.aegon.person.activity.UserHomeActivity
import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView
import com.brilatia.aegon.widgets.CircularProgressBar
import com.brilatia.aegon.widgets.button.DownloadEntryView
import com.brilatia.clean.activity.DuplicateCleanActivity
import com.brilatia.components.xinstaller.XInstallerActivity
import com.zendedex.community.R
import com.community.card.BindBattleCard.UnBindToolsCard
import com.community.common.views.CmtyUserLoginInfoView
import com.community.common.views.dialog.CmtyEditBindEmailDialog
import com.community.common.views.emaillogin.CmtyEmailChangeBindLoginView
import com.community.common.views.emaillogin.CmtyEmailRegisterView
import com.vk.id.internal.di.VKIDDepsProd

/** Lazily resolves a view or runs an action on [source]; [caseIndex] selects which one. */
class CustomViewFunction(val source: Any, val caseIndex: Int) : Function0<Any?> {
    /**
     * Indexes 11 and above, and negative ones, all fall to the else branch, which calls
     * onCustomViewHidden on a WebChromeClient custom view callback and returns Unit.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> (source as CmtyEmailRegisterView).findViewById<View>(R.id.btnConfirm)
        1 -> (source as SingleVideoAndPicCard.SingleVideoAndPicView).findViewById<TextView>(R.id.tv_item_horizontal_video_and_pic_name)
        2 -> {
            val flag = UserHomeActivity.DEFAULT_FLAG
            (source as UserHomeActivity).findViewById<View>(R.id.user_home_upvoted_ll)
        }
        3 -> {
            val flag = DownloadEntryView.DEFAULT_CLICK_ARG
            (source as DownloadEntryView).findViewById<CircularProgressBar>(R.id.circular_progress_bar)
        }
        4 -> (source as DuplicateCleanActivity).findViewById<AppDetailLoadingView>(R.id.duplicate_loading)
        5 -> {
            val logger = XInstallerActivity.logger
            (source as XInstallerActivity).findViewById<View>(R.id.bottom_content_divider)
        }
        // The search runs inside the card's mRootView, not on the card object itself.
        6 -> (source as UnBindToolsCard).mRootView.findViewById<ImageView>(R.id.ll_unbind_search_bg)
        7 -> {
            val flag = CmtyUserLoginInfoView.DEFAULT_FLAG
            (source as CmtyUserLoginInfoView).findViewById<View>(R.id.me_login_info_name_icon)
        }
        8 -> (source as CmtyEditBindEmailDialog).findViewById<CmtyEmailChangeBindLoginView>(R.id.email_change_login)
        9 -> VKIDDepsProd.h(source as VKIDDepsProd)
        // Index 10 reads the pre-register label, index 14 of ToolbarViewFunction its count.
        10 -> (source as com.brilatia.aegon.v2.app.detail.AppDetailDownloadBtnView).preRegisterTv
        else -> (source as android.webkit.WebChromeClient.CustomViewCallback).onCustomViewHidden()
    }
}
