/*
 * Resolves or produces one object from target per invoke, chosen by kind, with no caching. The
 * results are mostly findViewById lookups, plus a color value, a debug navigation call, a LiveData
 * update and a new GameToolsAdapter. Kinds 0, 1, 13 and any value outside 2..14 reach the
 * fallback, which treats target as a Context. Side-effect kinds return Unit, so the result stays
 * non-null.
 */
package app.card

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.brilatia.aegon.app.newcard.impl.ExclusiveCard
import com.brilatia.aegon.minigames.dialog.MiniGameDialogAdapter.MiniGameDialogChildAdapter
import com.brilatia.aegon.person.activity.EditNameActivity
import com.brilatia.aegon.person.activity.debug.VipGiftDebugActivity
import com.brilatia.aegon.wallet.viewmode.WalletViewMode
import com.brilatia.clean.activity.AppCleanScanActivity
import com.community.card.BaseToolsCard.GameToolsAdapter
import com.community.card.BrawlStartCard.UnBindBrawlStarsCard
import com.community.common.views.GlobalPointTaskTipView
import com.community.common.views.dialog.LaunchCoinAfterLoginDialog
import com.community.main.CommunityMainActivity
import app.globals.ActivityStack
import app.wallet.order.OrderResultDialog

/**
 * Lazy initializer: [kind] selects which view or value is resolved from [target].
 */
class ViewInitAction(val target: Any, val kind: Int)
    : kotlin.Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            // Any View is accepted as target for this kind, so the result is null if no descendant
            // carries openButton.
            2 -> (target as android.view.View)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.openButton)
            3 -> (target as ExclusiveCard)
                .findViewById<android.widget.ImageView>(com.zendedex.community.R.id.cover_iv)
            4 -> com.google.android.gms.measurement.internal.q0_2
                .d(0.07f, (target as MiniGameDialogChildAdapter).let { it.getAccentColor(it) })
            5 -> (target as EditNameActivity)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.edit_button)
            6 -> {
                // Same jump as ViewBinderAction kind 6, but with a different string argument.
                VipGiftDebugActivity.jumpToClubWithUrl(target as VipGiftDebugActivity, "vip_debug_gift_x3")
                Unit
            }
            // This kind runs for its side effect on the loading LiveData and returns
            // Unit.
            7 -> {
                (target as WalletViewMode).loadingLiveData.value = false
                Unit
            }
            // Returns the scan ProgressBar, while ViewBinderAction kind 7 returns garbage_clean
            // from the same activity.
            8 -> (target as AppCleanScanActivity)
                .findViewById<android.widget.ProgressBar>(com.zendedex.community.R.id.scan_progress)
            9 -> (target as UnBindBrawlStarsCard)
                .rootView.findViewById<com.community.card.BrawlStartCard.BattleBannerView>(com.zendedex.community.R.id.bbv_unbind_battle_banner)
            10 -> (target as GlobalPointTaskTipView)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.point_task_title)
            11 -> (target as LaunchCoinAfterLoginDialog)
                .findViewById<android.view.View>(com.zendedex.community.R.id.layout)
            12 -> (target as CommunityMainActivity)
                .findViewById<androidx.viewpager2.widget.ViewPager2>(com.zendedex.community.R.id.custom_view_page)
            // Kind 13 has no branch, so like kinds 0 and 1 it reaches the fallback. There, a
            // context that is not a FragmentActivity is replaced by ActivityStack's top activity.
            // If the top activity is null or is not a FragmentActivity, the cast throws. Each call
            // creates a new adapter.
            14 -> (target as OrderResultDialog)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.text_title)
            else -> (target as Context).let { context ->
                // Uses the current activity when the context is not a FragmentActivity
                GameToolsAdapter(
                    (context as? FragmentActivity)
                        ?: ActivityStack.getInstance().topActivity as FragmentActivity
                )
            }
        }
    }
}
