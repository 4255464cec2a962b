/*
 * Another kind-indexed lookup like CallbackViewLookup, but target is typed Any? and the branches
 * differ. Most branches cast target and return a view found by id, while one builds a new view.
 * The cast happens only inside invoke, so a target of the wrong type, or null, fails when invoked.
 */
package app.card

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.booster2.NodeSelectDialog
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.person.activity.EditEmailActivity
import com.brilatia.aegon.person.activity.debug.PushDataGenerateActivity
import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView
import com.brilatia.aegon.wallet.view.WalletCardView
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.brilatia.clean.activity.AppCleanScanActivity
import com.brilatia.clean.activity.QuickCleanActivity
import com.brilatia.clean.notification.NotificationCleanActivity
import com.zendedex.community.R
import com.community.common.views.SingleImageCardView
import com.community.common.views.dialog.CoinGuideDialog
import com.community.common.login.page.EmailBindActivity
import com.community.main.CommunityMainActivity

class ViewLookup(val target: Any?, val kind: Int) : Function0<Any?> {
    override operator fun invoke(): Any? {
        // Kinds 0 to 11 pick a branch; any other value reaches the else branch and casts to
        // WalletCardView.
        return when (kind) {
            0 -> (target as AppCardView2).findViewById<TextView>(R.id.recommend_word_tv)
            // The safe call returns null when the dialog has no rootView instead of failing.
            1 -> (target as NodeSelectDialog).rootView?.findViewById<RecyclerView>(R.id.sort_method_dialog_item_rv)
            // Uses the activity's static helper rather than findViewById.
            2 -> OperationToolsActivity.findToolsRootView(target as OperationToolsActivity)
            3 -> (target as EditEmailActivity).findViewById<EditText>(R.id.edit_name)
            4 -> (target as PushDataGenerateActivity).findViewById<Button>(R.id.push_test_btn)
            5 -> (target as AppCleanScanActivity).findViewById<RoundFrameLayout>(R.id.garbage_clean_layout)
            6 -> (target as QuickCleanActivity).findViewById<View>(R.id.quick_clean_content_root)
            7 -> (target as NotificationCleanActivity).findViewById<AppDetailLoadingView>(R.id.loading_view)
            8 -> (target as EmailBindActivity).findViewById<View>(R.id.banner_root)
            9 -> (target as CoinGuideDialog).findViewById<TextView>(R.id.points)
            10 -> (target as CommunityMainActivity).findViewById<ImageView>(R.id.search_iv)
            // Kind 11 creates a new SingleImageCardView on every call, with target as its Context
            // and null as the second argument.
            11 -> SingleImageCardView(target as Context, null)
            else -> (target as WalletCardView).findViewById<TextView>(R.id.m_wallet_card_dollar)
        }
    }
}
