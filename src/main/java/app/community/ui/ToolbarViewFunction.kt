/*
 * Deferred case dispatch over fourteen numbered cases plus a default. invoke casts source to the
 * type the fixed caseIndex expects and returns a child view, a property, or Unit after an action.
 * No result is cached, so each invoke repeats the lookup or action. Lookups return null when the
 * id is absent from the searched hierarchy, and a source of the wrong type throws
 * ClassCastException at the cast.
 */
package app.community.ui

import android.animation.AnimatorSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.aigc.view.AigcToolbar
import com.brilatia.aegon.app.newcard.impl.SingleVideoAndPicCard
import com.brilatia.aegon.person.activity.UserHomeActivity
import com.brilatia.aegon.v2.app.detail.AppDetailDownloadBtnView
import com.brilatia.aegon.widgets.button.DownloadEntryView
import com.brilatia.clean.activity.DuplicateCleanActivity
import com.brilatia.clean.audio.AudioCleanActivity
import com.brilatia.components.xinstaller.XInstallerActivity
import com.zendedex.community.R
import com.community.card.PointsSignInCard.PointsItemView
import com.community.common.views.CmtyUserLoginInfoView
import com.community.common.views.dialog.CmtyEditBindEmailDialog
import com.community.common.views.dialog.CmtyRegionChooseWebDialogView
import com.community.common.views.emaillogin.CmtyEmailChangeBindChangeView
import com.community.common.views.emaillogin.CmtyEmailRegisterView
import com.vk.id.internal.di.VKIDDepsProd
import kotlin.Unit

/** Lazily resolves a view or runs an action on [source]; [caseIndex] selects which one. */
class ToolbarViewFunction(val source: Any, val caseIndex: Int) : Function0<Any?> {
    /**
     * Indexes 14 and above, and negatives, all read the pre-register count view of source, an
     * AppDetailDownloadBtnView.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> (source as CmtyEmailRegisterView).findViewById<EditText>(R.id.tvEmail)
        1 -> (source as SingleVideoAndPicCard.SingleVideoAndPicView).findViewById<AppCompatImageView>(R.id.tv_item_horizontal_video_and_pic_score_icon)
        2 -> {
            val flag = UserHomeActivity.DEFAULT_FLAG
            (source as UserHomeActivity).findViewById<View>(R.id.user_home_draft_ll)
        }
        3 -> {
            // animatorSet may be null, in which case nothing starts and invoke still returns Unit;
            // each invoke of case 3 calls start again on the same set.
            val animatorSet: AnimatorSet? = (source as DownloadEntryView).animatorSet
            animatorSet?.start()
            Unit
        }
        4 -> {
            val flag = DuplicateCleanActivity.defaultValue
            (source as DuplicateCleanActivity).findViewById<Toolbar>(R.id.tool_bar)
        }
        5 -> {
            val flag = AudioCleanActivity.DEFAULT_FLAG
            (source as AudioCleanActivity).findViewById<TextView>(R.id.file_num_tv)
        }
        6 -> {
            val logger = XInstallerActivity.logger
            (source as XInstallerActivity).findViewById<RecyclerView>(R.id.recommend_root)
        }
        // Cases 7, 8 and 11 search inside a held root view or itemView rather than calling
        // findViewById on source itself.
        7 -> (source as com.community.card.BindBattleCard.UnBindToolsCard).mRootView.findViewById<TextView>(R.id.m_bind_text)
        8 -> (source as PointsItemView).itemView.findViewById<ImageView>(R.id.points_sign_in_item_icon)
        9 -> {
            val flag = CmtyUserLoginInfoView.DEFAULT_FLAG
            (source as CmtyUserLoginInfoView).findViewById<TextView>(R.id.me_login_info_description)
        }
        10 -> (source as CmtyEditBindEmailDialog).findViewById<CmtyEmailChangeBindChangeView>(R.id.email_change_change)
        11 -> (source as CmtyRegionChooseWebDialogView.CurrencyPopupWindow.CurrencyViewHolder).itemView.findViewById<TextView>(R.id.country_label)
        // View.findViewById checks the view itself before its children, so this may return the
        // AigcToolbar when it carries this id.
        12 -> (source as AigcToolbar).findViewById<View>(R.id.aigc_toolbar_root)
        13 -> VKIDDepsProd.B(source as VKIDDepsProd)
        else -> (source as AppDetailDownloadBtnView).preRegisterMun
    }
}
