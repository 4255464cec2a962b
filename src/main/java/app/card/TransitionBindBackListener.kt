/*
 * Resolves one view, view model, provider result or transition step for a host, based on the index
 * set at construction. The host must implement KeyEvent.Callback, as activities and views do.
 * invoke casts target to the branch's type and returns what that branch finds or makes, with no
 * caching between calls. A wrong target type throws ClassCastException, and a missing view in a
 * branch that casts to a non-null type throws NullPointerException.
 */
package app.card

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import clean.quickclean.QuickCleanViewModel
import com.brilatia.aegon.aigc.pages.works.history.DispatchRunnable
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.app.newcard.impl.ChatGptsCard
import com.brilatia.aegon.garbage.activity.GarbageCleaningPage
import com.brilatia.aegon.person.activity.debug.PushDataGenerateActivity
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.brilatia.aegon.wallet.view.TipsPopupImagerView
import com.brilatia.clean.activity.QuickCleanActivity
import com.brilatia.clean.notification.NotificationCleanActivity
import com.zendedex.community.R
import com.community.common.views.CmtyUserMyPointsInfoView
import com.community.common.views.dialog.MalwareDialogView
import com.google.android.material.appbar.AppBarLayout

/**
 * Lazy initializer returning the view or value selected by [index] from [target].
 */
class TransitionBindBackListener(
    val target: KeyEvent.Callback,
    val index: Int,
) : Function0<Any?> {
    public override fun invoke(): Any? {
        return when (index) {
            // The result is a platform-typed View, so a missing ID yields null rather than an
            // exception.
            0 -> (target as AppCardView2).findViewById<View>(R.id.score_comment_root)
            1 -> {
                val target: OperationToolsActivity = target as OperationToolsActivity
                OperationToolsActivity.provideToolList(target)
            }
            2 -> {
                val target: ChatGptsCard = target as ChatGptsCard
                ChatGptsCard.createModel(target)
            }
            4 -> {
                val target: PushDataGenerateActivity = target as PushDataGenerateActivity
                target.findViewById(R.id.jump_url_et) as EditText
            }
            5 -> {
                val target: QuickCleanActivity = target as QuickCleanActivity
                // ViewModelProvider keyed on the activity returns the instance already held in its
                // store, so repeated calls share one QuickCleanViewModel.
                ViewModelProvider(target)[QuickCleanViewModel::class.java]
            }
            6 -> {
                val target: NotificationCleanActivity = target as NotificationCleanActivity
                target.findViewById(R.id.app_bar_layout) as AppBarLayout
            }
            7 -> {
                val target: CmtyUserMyPointsInfoView = target as CmtyUserMyPointsInfoView
                target.findViewById(R.id.m_wallet_secure_text) as TextView
            }
            8 -> {
                val target: MalwareDialogView = target as MalwareDialogView
                target.findViewById(R.id.spyware_tv) as TextView
            }
            9 -> {
                val target: GarbageCleaningPage = target as GarbageCleaningPage
                target.findViewById(R.id.cleaning_status_tv) as TextView
            }
            10 -> {
                val target: AppDetailV2Activity = target as AppDetailV2Activity
                // Starts the activity's postponed enter transition; the branch itself returns
                // Unit.
                target.supportStartPostponedEnterTransition()
                Unit
            }
            else -> {
                val target: TipsPopupImagerView = target as TipsPopupImagerView
                // Any unmatched index builds a new DispatchRunnable over the popup view with 2.
                // The runnable is returned, not run.
                DispatchRunnable(target, 2)
            }
        }
    }
}
