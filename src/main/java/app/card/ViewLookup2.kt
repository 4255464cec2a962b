/*
 * Runs one of sixteen fixed view lookups or actions against a target object, with kind choosing
 * which. Each branch casts target to the type it expects and then either finds a view by id inside
 * it or performs a side effect. The creator of an instance must therefore pair each kind with a
 * target of the matching type. @JvmField exposes target and kind to Java as plain fields.
 */
package app.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ad.nativecard.AppUpdateAdView
import app.card.nogames.NoPlayingGamesCard
import app.wallet.order.OrderResultDialog
import com.brilatia.aegon.app.newcard.impl.ExclusiveCard
import com.brilatia.aegon.minigames.dialog.MiniGameDialogAdapter
import com.brilatia.aegon.person.activity.debug.VipGiftDebugActivity
import com.brilatia.aegon.wallet.viewmode.WalletViewMode
import com.brilatia.clean.activity.AppCleanScanActivity
import com.community.card.BrawlStartCard.UnBindBrawlStarsCard
import com.community.common.login.page.EmailVerificationActivity
import com.community.common.login.page.test.LoginTestActivity
import com.community.common.views.CmtyPointTaskTipView
import com.community.common.views.GlobalPointTaskTipView
import com.community.common.views.VerificationCodeInputView
import com.community.common.views.dialog.LaunchCoinAfterLoginDialog
import com.community.main.CommunityMainActivity

/**
 * Shared lazy initializer: [kind] selects which view lookup or action runs against [target].
 */
class ViewLookup2(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {

    /**
     * Returns the found view, or Unit for the two action branches (kinds 3 and 4). A null target
     * or one of the wrong type makes the cast throw.
     */
    override fun invoke(): Any? {
        val target = this.target
        // Any kind outside 0 to 14, including negative values, falls through to the
        // LoginTestActivity branch.
        return when (kind) {
            // Resolves the same download_count_tv id that CommonAppBarExt's downloadCountTv looks
            // up.
            0 -> (target as CommonAppBarExt).findViewById<TextView>(com.zendedex.community.R.id.download_count_tv)
            1 -> (target as ExclusiveCard).findViewById<TextView>(com.zendedex.community.R.id.title_on_cover)
            // Passes the adapter to its own createLightningTint and returns the result.
            2 -> (target as MiniGameDialogAdapter.MiniGameDialogChildAdapter).let { it.createLightningTint(it) }
            3 -> {
                VipGiftDebugActivity.jumpToClubWithUrl(target as VipGiftDebugActivity, "vip_debug_gift_x1")
                Unit
            }
            // Clears the wallet's loading flag through LiveData's value setter, which must be
            // called on the main thread.
            4 -> {
                (target as WalletViewMode).loadingLiveData.value = false
                Unit
            }
            5 -> (target as AppCleanScanActivity).findViewById<RecyclerView>(com.zendedex.community.R.id.special_clean_list)
            // Searches from the card's rootView rather than from the card object itself.
            6 -> (target as UnBindBrawlStarsCard).rootView.findViewById<ImageView>(com.zendedex.community.R.id.iv_unbind_bs_card_bg)
            7 -> (target as EmailVerificationActivity).findViewById<VerificationCodeInputView>(com.zendedex.community.R.id.code_verify_input_view)
            8 -> (target as CmtyPointTaskTipView).findViewById<ImageView>(com.zendedex.community.R.id.point_task_icon)
            9 -> (target as GlobalPointTaskTipView).findViewById<View>(com.zendedex.community.R.id.point_task_tip_close)
            10 -> (target as LaunchCoinAfterLoginDialog).findViewById<View>(com.zendedex.community.R.id.close)
            11 -> (target as CommunityMainActivity).findViewById<View>(com.zendedex.community.R.id.content_main_root)
            12 -> (target as NoPlayingGamesCard).findViewById<TextView>(com.zendedex.community.R.id.text_2)
            13 -> (target as OrderResultDialog).findViewById<View>(com.zendedex.community.R.id.m_icon_copy_hot)
            14 -> (target as AppUpdateAdView).findViewById<View>(com.zendedex.community.R.id.option_iv)
            else -> (target as LoginTestActivity).findViewById<TextView>(com.zendedex.community.R.id.login_info_tv)
        }
    }
}
