package app.card

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.brilatia.aegon.app.newcard.impl.ExclusiveCard
import com.brilatia.aegon.app.newcard.impl.widget.VerticalTranslateRecyclerView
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
import app.card.grid.DeferredViewAction
import images.ImageGroupView
import app.wallet.order.OrderResultDialog
import update.AppUpdateItemView

/**
 * Lazy initializer: [kind] selects which view or value is resolved from [target].
 */
class ViewInitAction(val target: Any, val kind: Int)
    : kotlin.Function0<Any?> {

    /**
     * Kinds outside 0..15 build a new GameToolsAdapter. A target that is not a Context throws
     * ClassCastException before the activity fallback is reached.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as DownloadInfoView)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.version_tv)
            // If recyclerView is null, nothing is posted and the call still returns Unit.
            1 -> (target as VerticalTranslateRecyclerView).let { view ->
                val recyclerView = view.recyclerView
                if (recyclerView != null) {
                    try {
                        // post queues DeferredViewAction to run later on the view's message queue,
                        // not inside this call. An exception thrown while posting is recorded to
                        // Crashlytics and does not propagate.
                        recyclerView.post(DeferredViewAction(view, 0))
                    } catch (e: Exception) { com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e) }
                }
                Unit
            }
            // The target is cast only to View, so any view whose tree holds openButton works.
            2 -> (target as android.view.View)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.openButton)
            3 -> (target as ExclusiveCard)
                .findViewById<android.widget.ImageView>(com.zendedex.community.R.id.cover_iv)
            4 -> com.google.android.gms.measurement.internal.q0_2
                .d(0.07f, (target as MiniGameDialogChildAdapter).parentWidth)
            5 -> (target as EditNameActivity)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.edit_button)
            // This kind runs for its side effect with the "vip_debug_gift_x3" option. It returns
            // Unit so the lazy value is non-null.
            6 -> {
                VipGiftDebugActivity.applyDebugOption(target as VipGiftDebugActivity, "vip_debug_gift_x3")
                Unit
            }
            // This kind runs for its side effect on the current loadingState value and returns
            // Unit.
            7 -> {
                (target as WalletViewMode).loadingState.value.k(false)
                Unit
            }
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
            13 -> (target as ImageGroupView)
                .findViewById<android.widget.ImageView>(com.zendedex.community.R.id.image_3)
            14 -> (target as OrderResultDialog)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.text_title)
            15 -> (target as AppUpdateItemView)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.item_update_show_size)
            else -> (target as Context).let { context ->
                // Uses the current activity when the context is not a FragmentActivity
                GameToolsAdapter(
                    (context as? FragmentActivity)
                        ?: ActivityStack.getInstance().topActivity
                )
            }
        }
    }
}
