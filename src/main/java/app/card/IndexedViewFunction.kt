/*
 * Resolves one value per case index from a given owner. Most branches return child views found by
 * id; the others return a built content view, a computed item width or a new model. The owner's
 * type is tied to the index, but the cast happens inside each branch, so a wrong pairing fails
 * only when invoke runs, not at construction.
 */
package app.card

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.card.nogames.NoPlayingGamesCard
import app.card2.DiscoverVideoPicBaseCard
import app.ui.click.BannerCard
import app.wallet.order.OrderResultDialog
import app.ad.nativecard.AppUpdateAdView
import app.card6.ToolsCard
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.app.newcard.impl.ExclusiveCard
import com.brilatia.aegon.minigames.dialog.MiniGameDialogAdapter
import com.brilatia.aegon.pages.views.BearIpAnimationView
import com.brilatia.aegon.person.activity.EditNameActivity
import com.zendedex.community.R
import com.community.card.BrawlStartCard.UnBindBrawlStarsCard
import com.community.common.views.RedeemCardView
import com.community.main.CommunityMainActivity
import com.google.android.material.appbar.AppBarLayout

// Shared lazy initializer; caseIndex selects which owner and which view or value it resolves.
class IndexedViewFunction(val target: Any, val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Every index outside 0 to 13 lands on the else branch, which casts to ToolsCard and calls
        // createModel on each invoke.
        return when (caseIndex) {
            0 -> (target as AppCardView2).findViewById<TextView>(R.id.score_tv)
            1 -> (target as DiscoverVideoPicBaseCard).cardRootView.findViewById<TextView>(R.id.tv_discover_video_rank_number)
            2 -> (target as BannerCard).findViewById<View>(R.id.divider_down)
            3 -> OperationToolsActivity.createContentView(target as OperationToolsActivity)
            4 -> (target as ExclusiveCard).findViewById<TextView>(R.id.name_tv)
            // Returns whatever calculateItemWidth computes for the adapter, one of the few
            // branches here that yields something other than a view.
            5 -> MiniGameDialogAdapter.calculateItemWidth(target as MiniGameDialogAdapter)
            6 -> (target as EditNameActivity).findViewById<EditText>(R.id.edit_name)
            // Unlike its neighbours, this branch needs no particular owner class. Any View works,
            // and findViewById searches that view and its descendants.
            7 -> (target as View).findViewById<TextView>(R.id.time_tv)
            8 -> (target as UnBindBrawlStarsCard).rootView.findViewById<TextView>(R.id.tv_unbind_bs_input_notice)
            9 -> (target as RedeemCardView).findViewById<TextView>(R.id.redeem_introduction)
            10 -> (target as CommunityMainActivity).findViewById<AppBarLayout>(R.id.home_app_bar)
            11 -> (target as NoPlayingGamesCard).findViewById<ImageView>(R.id.sub_title_icon)
            12 -> (target as OrderResultDialog).findViewById<BearIpAnimationView>(R.id.icon_order_result_flag)
            13 -> (target as AppUpdateAdView).findViewById<View>(R.id.app_update_root_view)
            else -> (target as ToolsCard<*>).createModel()
        }
    }

}
