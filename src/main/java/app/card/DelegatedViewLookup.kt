/*
 * Runs one of a fixed set of actions on a target object and returns the result, with the action
 * chosen by an integer selector and the call exposed as a no-argument function. Most selectors
 * cast the target to a specific activity, dialog or view and return one child view found by id.
 * Selector 1 posts a start runnable on a recycler view and returns Unit, and selector 11 dismisses
 * a banner and returns Unit. The caller must pair each selector with a target of the matching
 * type, since a mismatch fails the cast when invoke runs.
 */
package app.card

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.booster2.NodeSelectDialog
import app.card.grid.PostRunnable
import banner.BannerCardView
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.app.newcard.impl.widget.HorizontalTranslateRecyclerView
import com.brilatia.aegon.person.activity.EditEmailActivity
import com.brilatia.aegon.person.activity.debug.PushDataGenerateActivity
import com.brilatia.aegon.wallet.view.WalletCardView
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.brilatia.clean.activity.QuickCleanActivity
import com.brilatia.clean.notification.NotificationCleanActivity
import com.brilatia.clean.widget.TrashBinEnter
import com.zendedex.community.R
import com.community.common.views.CmtyTitleBar
import com.community.common.views.CmtyUserMyPointsInfoView
import com.community.common.views.dialog.CoinGuideDialog
import com.community.common.views.dialog.MalwareDialogView
import com.google.firebase.crashlytics.FirebaseCrashlytics

class DelegatedViewLookup(private val target: Any?, private val selector: Int ) : () -> Any?{
    override fun invoke(): Any? {
        // Any selector outside 0 to 11, including negatives, falls to the wallet card branch.
        return when (selector) {
            0 -> (target as AppCardView2).findViewById<ViewGroup>(R.id.common_app_bar_root)
            1 -> {
                val view = target as HorizontalTranslateRecyclerView
                // The start is posted on the view's own queue (the UI thread), like its data setter does.
                val anchorView: View? = view
                if (anchorView != null) {
                    try {
                        anchorView.post(PostRunnable(view, 0))
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                Unit
            }
            2 -> (target as NodeSelectDialog).rootView?.findViewById<View>(R.id.sort_method_dialog_close_iv)
            // The target is cast as nullable, so a null target is passed straight to the
            // activity's lookupView.
            3 -> OperationToolsActivity.lookupView(target as OperationToolsActivity?)
            4 -> (target as EditEmailActivity).findViewById<CmtyTitleBar?>(R.id.title_bar)
            5 -> (target as PushDataGenerateActivity).findViewById<EditText?>(R.id.banner_url_et)
            6 -> (target as QuickCleanActivity).findViewById<TrashBinEnter>(R.id.quick_clean_trash_enter)
            7 -> (target as NotificationCleanActivity).findViewById<RoundFrameLayout?>(R.id.garbage_clean_layout)
            8 -> (target as CmtyUserMyPointsInfoView).findViewById<ImageView?>(R.id.m_wallet_welfare_logo_start)
            9 -> (target as CoinGuideDialog).findViewById<View>(R.id.close)
            10 -> (target as MalwareDialogView).findViewById<TextView>(R.id.malware_tv)
            11 -> {
                (target as BannerCardView).let { cardView ->
                    cardView.dismiss()
                    // The parent container is hidden only when it is a FrameLayout; the shared
                    // isDismissed flag is set either way.
                    if (cardView.parent is FrameLayout) {
                        (cardView.parent as FrameLayout?)!!.setVisibility(View.GONE)
                    }
                    BannerCardView.isDismissed = true
                }
            }

            else -> (target as WalletCardView).findViewById<TextView?>(R.id.m_wallet_card_title)
        }
    }
}
