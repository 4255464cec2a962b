/*
 * Looks up one child view or value of an owner selected by caseIndex, using the same
 * cast-then-find pattern as the other lookup functions in this package. Most branches search by
 * resource id and one searches by a tag string. Index 10 instead asks the booster SDK for game
 * duration, using the owner as the callback, and index 8 hands the owner to a static method on
 * VKIDDepsProd. Results are not kept, so each invoke repeats its work.
 */
package app.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ad.DownloadAdLayout
import app.lorrotor.PointsBalanceCard
import com.brilatia.aegon.person.activity.UserHomeActivity
import com.brilatia.clean.audio.AudioCleanActivity
import com.brilatia.clean.widget.QuickCleanerEnter
import com.zendedex.community.R
import com.community.card.BindBattleCard.BindBattleCardView
import com.community.common.views.dialog.CmtyRegionChooseWebDialogView
import com.community.common.views.emaillogin.CmtyEmailEntranceView
import com.community.main.CommunityMainActivity
import com.zaldetro.booster.sdk.HuHuSolteZo
import com.zaldetro.booster.sdk.api.GameDurationCallback
import com.vk.id.internal.di.VKIDDepsProd
import com.brilatia.aegon.popups.download.retain.AwardDownloadingRetainDialog

// Shared lazy initializer; caseIndex selects which owner and which view or value it resolves.
class TagViewLookupFunction(val target: Any, val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            // Uses the title id from the sg.bigo.ads resource class rather than the app's R, so
            // the view must carry that library's id.
            0 -> (target as ExplorationCardView).findViewById<TextView>(sg.bigo.ads.R.id.title)
            1 -> (target as CmtyEmailEntranceView).findViewById<TextView>(R.id.errTv)
            2 -> (target as UserHomeActivity).findViewById<TextView>(R.id.user_intro_tv)
            3 -> (target as AwardDownloadingRetainDialog).findViewById<View>(R.id.retain_dialog_close_btn)
            4 -> (target as AudioCleanActivity).findViewById<TextView>(R.id.audio_delete_all)
            5 -> (target as BindBattleCardView).mRootView.findViewById<TextView>(R.id.iv_bs_user_name)
            6 -> (target as CmtyRegionChooseWebDialogView).findViewById<ImageView>(R.id.money_spinner_arrow)
            7 -> (target as CommunityMainActivity).findViewById<View>(R.id.bottom_line_view)
            8 -> VKIDDepsProd.m(target as VKIDDepsProd)
            9 -> (target as PointsBalanceCard).contentRootView.findViewById<ImageView>(R.id.points_balance_change_icon)

            // Here the owner must implement GameDurationCallback; the value returned is whatever
            // getGameDuration gives back, not a view.
            10 -> HuHuSolteZo.getGameDuration(target as GameDurationCallback)

            11 -> {
                // The ad button is located by its tag string rather than by id
                val view = target as DownloadAdLayout
                // As with the other tag lookups, the match uses equals against the String from
                // resources, so a null result means no descendant carries that exact tag.
                view.findViewWithTag<TextView>(view.context.getString(R.string.tag_ad_download_button))
            }

            // Accepts any View owner. The else branch below handles every other unlisted index and
            // casts it to QuickCleanerEnter.
            12 -> (target as View).findViewById<ImageView>(R.id.app_selected_box)
            else -> (target as QuickCleanerEnter).findViewById<ImageView>(R.id.quick_clean_enter_iv)
        }
    }

}
