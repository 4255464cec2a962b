/*
 * Works like CallbackViewLookup for a different set of targets: invoke casts target by kind and
 * mostly returns a view found by id. A few kinds return something else instead: Unit, a static
 * helper's result or a menu. Nothing is looked up until invoke runs, and a mismatched or null
 * target fails the cast there.
 */
package app.card

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.card2.DiscoverVideoPicBaseCard
import app.card.grid.HorizontalVideoAndPicRecyclerView
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.person.activity.EditEmailActivity
import com.brilatia.aegon.person.activity.debug.PushDataGenerateActivity
import com.brilatia.aegon.wallet.view.WalletCardView
import com.brilatia.clean.activity.QuickCleanActivity
import com.brilatia.clean.notification.NotificationCleanActivity
import com.brilatia.clean.quickclean.QuickCleanGuideView
import com.zendedex.community.R
import com.community.common.login.page.EmailBindActivity
import com.community.common.views.dialog.CoinGuideDialog
import com.community.main.CommunityMainActivity

class CallbackViewLookupAlt(val target: KeyEvent.Callback?, val kind: Int) : Function0<Any?> {
    override operator fun invoke(): Any? {
        // Kinds with no branch of their own, such as 5 or anything above 11, go to the else branch
        // and cast target to WalletCardView.
        return when (kind) {
            0 -> (target as AppCardView2).findViewById<FrameLayout>(R.id.app_center_info_root)
            1 -> (target as DiscoverVideoPicBaseCard).cardRootView.findViewById<ImageView>(R.id.iv_discover_video_app_score_star)
            2 -> {
                val recyclerView = target as HorizontalVideoAndPicRecyclerView
                // Plays the most visible video of the list that owns the listener. The result is Unit,
                // not a view.
                recyclerView.itemDecoration.playMostVisibleVideo(recyclerView)
                Unit
            }
            // Uses the activity's static helper instead of findViewById, passing the activity
            // itself.
            3 -> OperationToolsActivity.findToolsListView(target as OperationToolsActivity)
            4 -> (target as EditEmailActivity).findViewById<TextView>(R.id.name_hint)
            6 -> (target as PushDataGenerateActivity).findViewById<EditText>(R.id.id_et)
            // The found view is cast to QuickCleanGuideView, so a missing view or one of another
            // type under that id fails here.
            7 -> (target as QuickCleanActivity).findViewById<View>(R.id.quick_clean_guide) as QuickCleanGuideView
            8 -> (target as NotificationCleanActivity).findViewById<RecyclerView>(R.id.list)
            9 -> (target as EmailBindActivity).findViewById<View>(R.id.skip_tv)
            10 -> (target as CoinGuideDialog).findViewById<TextView>(R.id.dollar)
            // Returns the toolbar's Menu object, not a view.
            11 -> (target as CommunityMainActivity).toolbar.menu
            else -> (target as WalletCardView).findViewById<TextView>(R.id.m_wallet_card_local)
        }
    }
}
