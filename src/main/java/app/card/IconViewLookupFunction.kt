/*
 * Turns a fixed owner and case index into one lookup. Most branches cast the owner and find a
 * child view by id, and some search under a root view that the owner exposes. A few branches call
 * a method on the owner instead, such as building a footer view, reading an accent colour or
 * opening a debug page. Because the else branch catches every unlisted index, any index outside 0
 * to 12 is treated as a GameToolsCard.
 */
package app.card

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.card.nogames.NoPlayingGamesCard
import app.card2.DiscoverVideoPicBaseCard
import app.card6.GameToolsCard
import app.ad.nativecard.AppUpdateAdView
import app.wallet.order.OrderResultDialog
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.app.newcard.impl.ExclusiveCard
import com.brilatia.aegon.minigames.dialog.MiniGameDialogAdapter
import com.brilatia.aegon.person.activity.EditNameActivity
import com.brilatia.aegon.person.activity.debug.VipGiftDebugActivity
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.zendedex.community.R
import com.community.card.BaseToolsCard.GameToolsNestedRecyclerView
import com.community.card.BrawlStartCard.UnBindBrawlStarsCard
import com.community.common.views.RedeemCardView
import com.community.main.CommunityMainActivity

// Shared lazy initializer; caseIndex selects which owner and which view or action it resolves.
class IconViewLookupFunction(val target: Any, val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // A target whose type differs from what its branch expects throws ClassCastException at
        // the cast, before any lookup runs.
        return when (caseIndex) {
            0 -> (target as AppCardView2).findViewById<AppCompatImageView>(R.id.score_icon)
            1 -> (target as DiscoverVideoPicBaseCard).cardRootView.findViewById<LinearLayout>(R.id.ll_discover_video_rank_desc_container)
            2 -> OperationToolsActivity.createFooterView(target as OperationToolsActivity)
            3 -> (target as ExclusiveCard).findViewById<TextView>(R.id.desc_tv)
            // Passes the adapter to its own getAccentColor, so the same object is both receiver
            // and argument.
            4 -> (target as MiniGameDialogAdapter.MiniGameDialogChildAdapter).let { it.getAccentColor(it) }
            5 -> (target as EditNameActivity).findViewById<TextView>(R.id.name_hint)
            // Runs the debug jump with a fixed key and then returns Unit, so this index yields a
            // side effect, not a view.
            6 -> {
                VipGiftDebugActivity.jumpToClubWithUrl(target as VipGiftDebugActivity, "vip_debug_gift_x2")
                Unit
            }
            // Searches the card's rootView, so the id must sit in that subtree; otherwise null
            // comes back.
            7 -> (target as UnBindBrawlStarsCard).rootView.findViewById<EditText>(R.id.et_unbind_bs_input)
            8 -> (target as RedeemCardView).findViewById<TextView>(R.id.redeem_num)
            9 -> (target as CommunityMainActivity).findViewById<View>(R.id.app_setting)
            10 -> (target as NoPlayingGamesCard).findViewById<ImageView>(R.id.image_1)
            11 -> (target as OrderResultDialog).findViewById<View>(R.id.order_content)
            12 -> (target as AppUpdateAdView).findViewById<AppIconView>(R.id.icon_image_view)
            else -> (target as GameToolsCard).mRootView.findViewById<GameToolsNestedRecyclerView>(R.id.m_card_layout)
        }
    }

}
