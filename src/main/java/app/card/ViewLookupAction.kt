/*
 * Picks one object derived from target by kind on every invoke: a layout from
 * OperationToolsActivity, a color value from the mini-game adapter, or a view found by id. Nothing
 * is cached, and the findViewById lookups return null when the id is absent from the searched
 * hierarchy.
 */
package app.card

import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.app.newcard.impl.ExclusiveCard
import com.brilatia.aegon.minigames.dialog.MiniGameDialogAdapter.MiniGameDialogChildAdapter
import com.brilatia.clean.activity.AppCleanScanActivity
import com.brilatia.clean.activity.SelectFileDetailActivity
import com.community.card.BrawlStartCard.UnBindBrawlStarsCard
import com.community.common.login.page.EmailVerificationActivity
import com.community.common.views.CmtyPointTaskTipView
import com.community.common.views.GlobalPointTaskTipView
import com.community.common.views.dialog.LaunchCoinAfterLoginDialog
import com.community.main.CommunityMainActivity
import app.wallet.order.OrderResultDialog

/**
 * Lazy initializer: [kind] selects which view or value is resolved from [target].
 */
class ViewLookupAction(val target: Any, val kind: Int)
    : kotlin.Function0<Any?> {

    /**
     * Kinds outside 1..11 look up text_instruction on an OrderResultDialog. A mismatched target
     * throws ClassCastException.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Uses the same activity as ViewBinderAction kind 2, which asks for the adapter
            // instead of the layout.
            1 -> OperationToolsActivity.createToolsLayout(target as OperationToolsActivity)
            2 -> (target as ExclusiveCard)
                .findViewById<android.widget.ImageView>(com.zendedex.community.R.id.video_play_icon)
            // Uses 0.1f with accentColor. The other factors for this adapter are 0.7f in
            // ViewBinderAction and 0.07f in ViewInitAction.
            3 -> com.google.android.gms.measurement.internal.q0_2
                .d(0.1f, (target as MiniGameDialogChildAdapter).let { it.getAccentColor(it) })
            4 -> (target as AppCleanScanActivity)
                .findViewById<android.view.View>(com.zendedex.community.R.id.root_view)
            5 -> (target as SelectFileDetailActivity)
                .findViewById<android.widget.ImageView>(com.zendedex.community.R.id.select)
            // The search runs from the card's rootView, so the container must be inside that tree.
            6 -> (target as UnBindBrawlStarsCard)
                .rootView.findViewById<android.widget.LinearLayout>(com.zendedex.community.R.id.ll_unbind_bs_introductions_container)
            7 -> (target as EmailVerificationActivity)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.tip_tv)
            // Kinds 8 and 9 read ids from two different tip view classes. ViewInitAction kind 10
            // also reads point_task_title, from GlobalPointTaskTipView.
            8 -> (target as CmtyPointTaskTipView)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.point_task_title)
            9 -> (target as GlobalPointTaskTipView)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.point_task_button)
            // The id comes from the sg.bigo.ads R class rather than the app's own, and the view is
            // read as a TextView.
            10 -> (target as LaunchCoinAfterLoginDialog)
                .findViewById<android.widget.TextView>(sg.bigo.ads.R.id.title)
            // Kind 0 has no branch, so it also reaches the OrderResultDialog fallback below.
            11 -> (target as CommunityMainActivity)
                .findViewById<android.view.View>(com.zendedex.community.R.id.load_image_progress_bar)
            else -> (target as OrderResultDialog)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.text_instruction)
        }
    }
}
