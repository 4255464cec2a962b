/*
 * Resolves one view, menu item or action for an owner that implements KeyEvent.Callback, chosen by
 * caseIndex. That parameter type admits both views and activities, but each branch still casts to
 * its concrete class, so a mismatch surfaces as ClassCastException when invoke runs. Most branches
 * find a child by id. Two build header views, one fetches a toolbar menu item, and one starts an
 * update client.
 */
package app.card

import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.card2.DiscoverVideoPicBaseCard
import app.card6.ToolsCard
import app.card.nogames.NoPlayingGamesCard
import app.manage.ad.AppManageEmptyView
import newcard.gamenews.GameNewsCard
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.app.client.AegonUpdateClient
import com.brilatia.aegon.app.client.EntryTab
import com.brilatia.aegon.app.newcard.impl.ExclusiveCard
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.person.activity.EditNameActivity
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.zendedex.community.R
import com.community.card.BrawlStartCard.UnBindBrawlStarsCard
import com.community.common.views.RedeemCardView
import com.community.main.CommunityMainActivity

// Shared lazy initializer; caseIndex selects which owner and which view or action it resolves.
class ViewLookupFunction(val target: KeyEvent.Callback, val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Any index without its own branch falls through to the else branch, which casts the owner
        // to ToolsCard and searches its mRootView.
        return when (caseIndex) {
            0 -> (target as AppCardView2).findViewById<TextView>(R.id.app_title)
            1 -> (target as DiscoverVideoPicBaseCard).cardRootView.findViewById<ImageView>(R.id.iv_discover_video_bg)
            2 -> OperationToolsActivity.createHeaderView(target as OperationToolsActivity)
            3 -> (target as ExclusiveCard).findViewById<AppIconView>(R.id.app_icon_iv)
            // Logs completion, then launches the update client for the MainTab entry. The branch
            // returns null, so callers get no object from this index.
            4 -> {
                val activity = target as MainTabActivity
                MainTabActivity.logger.info("DynamicPopUpProcessing Complete")
                val entryTab = EntryTab.MainTab
                AegonUpdateClient.UpdateClientLauncher.updateClient(activity, entryTab)
                null
            }
            5 -> (target as EditNameActivity).findViewById<TextView>(R.id.edit_label)
            // Any View owner works here; the lookup covers that view and its descendants.
            7 -> (target as View).findViewById<ImageView>(R.id.icon_selected)
            8 -> (target as UnBindBrawlStarsCard).rootView.findViewById<LinearLayout>(R.id.ll_unbind_bs_card_container)
            9 -> (target as RedeemCardView).findViewById<TextView>(R.id.redeem_points)
            10 -> {
                // Returns the toolbar menu's item with the app_setting_menu id, or null when the
                // menu holds no such item.
                val value = (target as CommunityMainActivity).toolbar.menu
                val menu = value as Menu
                menu.findItem(R.id.app_setting_menu)
            }
            11 -> (target as GameNewsCard).createHeaderView(null)
            12 -> (target as AppManageEmptyView).findViewById<View>(R.id.empty_root)
            13 -> (target as NoPlayingGamesCard).findViewById<TextView>(R.id.mid_title_text)
            else -> (target as ToolsCard<*>).mRootView.findViewById<LinearLayout>(R.id.tool_container)
        }
    }

}
