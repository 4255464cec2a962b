/*
 * Resolves one view from a stored source according to an integer selector. invoke casts the source
 * to the class that selector names and returns the matching view as Any?. The lookup is repeated
 * on every call, and one branch delegates to a static resolver instead of an id lookup.
 */
package app.card

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.person.activity.debug.PushDataGenerateActivity
import com.brilatia.aegon.widgets.viewpager.CustomViewPager
import com.brilatia.clean.activity.QuickCleanActivity
import com.brilatia.clean.notification.NotificationCleanActivity
import com.zendedex.community.R
import com.community.common.views.CmtyUserMyPointsInfoView
import com.community.common.views.dialog.CoinGuideDialog
import com.community.common.views.dialog.MalwareDialogView

/** Looks up a view of the given source; [kind] selects which one. */
class ScreenViewFinder(
    val source: KeyEvent.Callback,
    val kind: Int
) : () -> Any? {
    /**
     * Kinds outside 0 to 7 require source to be a View and return its title TextView. A source of
     * the wrong class for its kind throws ClassCastException.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (source as AppCardView2).findViewById<AppCompatImageView>(R.id.rank_iv)
            // Kind 1 delegates to OperationToolsActivity.resolveLazyView instead of looking up an
            // id directly.
            1 -> OperationToolsActivity.resolveLazyView(source as OperationToolsActivity)
            2 -> (source as PushDataGenerateActivity).findViewById<EditText>(R.id.icon_url_et)
            // The extra cast to the non-null CustomViewPager throws if the found view is another
            // class or is missing.
            3 -> (source as QuickCleanActivity).findViewById<View>(R.id.quick_clean_vp) as CustomViewPager
            4 -> (source as NotificationCleanActivity).findViewById<Toolbar>(R.id.tool_bar)
            5 -> (source as CmtyUserMyPointsInfoView).findViewById<View>(R.id.id_wallet_welfare_layout)
            6 -> (source as CoinGuideDialog).findViewById<TextView>(R.id.title)
            7 -> (source as MalwareDialogView).findViewById<LinearLayout>(R.id.ll_item_malware)
            else -> {
                (source as View).findViewById<TextView>(R.id.title)
            }
        }
    }
}
