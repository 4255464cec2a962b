/*
 * Maps kind to one object derived from target each time invoke runs, without caching. Most results
 * are views found by id on a card, activity or dialog; the rest are an adapter from
 * OperationToolsActivity, a value computed from the mini-game adapter's accent color, and one
 * navigation call. Kinds 0, 1, 12 and any other unlisted value fall through to a fresh
 * ContextBinder, which needs target to be a Context.
 */
package app.card

import android.content.Context
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.app.newcard.impl.ExclusiveCard
import com.brilatia.aegon.minigames.dialog.MiniGameDialogAdapter.MiniGameDialogChildAdapter
import com.brilatia.aegon.person.activity.EditNameActivity
import com.brilatia.aegon.person.activity.debug.VipGiftDebugActivity
import com.brilatia.clean.activity.AppCleanScanActivity
import com.community.card.BrawlStartCard.UnBindBrawlStarsCard
import com.community.common.views.RedeemCardView
import com.community.main.CommunityMainActivity
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog
import app.card.header.ContextBinder
import app.wallet.order.OrderResultDialog

/**
 * Lazy initializer: [kind] selects which view or value is resolved from [target].
 */
class ViewBinderAction(val target: Any, val kind: Int)
    : kotlin.Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            // Kind 2 builds an adapter, while ViewLookupAction kind 1 builds a layout for the same
            // activity.
            2 -> OperationToolsActivity.createToolsAdapter(target as OperationToolsActivity)
            3 -> (target as ExclusiveCard)
                .findViewById<com.brilatia.aegon.download.DownloadButton>(com.zendedex.community.R.id.download_btn)
            // The factor 0.7f is paired with accentColor for this kind only. ViewInitAction uses
            // 0.07f and ViewLookupAction uses 0.1f with the same adapter, so keep each factor with
            // its own kind.
            4 -> com.google.android.gms.measurement.internal.q0_2
                .d(0.7f, (target as MiniGameDialogChildAdapter).let { it.getAccentColor(it) })
            5 -> (target as EditNameActivity)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.email_description)
            6 -> {
                // Performs the jump as a side effect, and returning Unit keeps the result
                // non-null. ViewInitAction kind 6 makes the same call with a different string.
                VipGiftDebugActivity.jumpToClubWithUrl(target as VipGiftDebugActivity, "vip_debug_online")
                Unit
            }
            7 -> (target as AppCleanScanActivity)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.garbage_clean)
            // The search starts at the card's rootView, so the id must be inside that tree.
            8 -> (target as UnBindBrawlStarsCard)
                .rootView.findViewById<android.widget.LinearLayout>(com.zendedex.community.R.id.ll_unbind_bs_search)
            9 -> (target as RedeemCardView)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.redeem_status)
            10 -> (target as CommunityMainActivity)
                .findViewById<android.view.View>(com.zendedex.community.R.id.logo_icon)
            11 -> (target as VipExclusiveGiftNoticeDialog).findViewById<android.view.View>(com.zendedex.community.R.id.vip_exclusive_gift_list)
            // Kind 12 has no branch, so it reaches the ContextBinder fallback below.
            13 -> (target as OrderResultDialog)
                .findViewById<android.view.View>(com.zendedex.community.R.id.actual_payment_content)
            else -> ContextBinder(target as Context)
        }
    }
}
