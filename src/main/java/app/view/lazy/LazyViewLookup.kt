/*
 * Returns one of thirteen objects tied to a target, picked by an integer kind: child views found
 * by id, a grid layout manager, a view model, a view model factory or a static helper result.
 * Every call recomputes its value, so callers that want one shared instance must keep the result
 * themselves. A target whose type does not match its kind's cast throws ClassCastException.
 */
package app.view.lazy

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.brilatia.aegon.aigc.pages.character.create.CharacterCreateFragment
import com.brilatia.aegon.aigc.pages.character.create.CharacterCreateViewModel
import com.brilatia.aegon.app.activity.ExclusiveVideoActivity
import com.brilatia.aegon.garbage.view.CleanMoreFunctionView
import com.brilatia.aegon.minigames.widget.MiniGameGridView
import com.brilatia.aegon.person.activity.UserHomeActivity
import com.brilatia.aegon.popups.download.retain.DownloadRetainDialog
import com.brilatia.clean.activity.DuplicateCleanActivity
import com.brilatia.clean.duplicate.DuplicateCleanViewModelFactory
import com.zendedex.community.R
import com.community.card.PointsSignInCard.SignInCard
import com.community.common.login.page.LoginBindWalletDialogActivity
import com.community.common.views.dialog.CmtyRegionChooseWebDialogView
import com.community.common.views.emaillogin.CmtyEmailLoginView
import com.community.main.me.vip.VipMilestoneNoticeDialog
import com.vk.id.internal.di.VKIDDepsProd

// Lazily resolves a view or helper object of the target, selected by kind.
class LazyViewLookup(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Builds a new three-column grid manager on the view's context each time, so two calls
        // never share layout state.
        0 -> (target as MiniGameGridView).context.run { GridLayoutManager(this, 3) }
        1 -> (target as CmtyEmailLoginView).findViewById<View>(R.id.ivClear)
        2 -> (target as CharacterCreateFragment).run {
            val store = viewModelStore
            val factory = defaultViewModelProviderFactory
            // ViewModelProvider returns the model already held in the fragment's store when one
            // exists, so repeated calls give the same CharacterCreateViewModel while that store
            // lives. Reading viewModelStore requires the fragment to be attached.
            ViewModelProvider(store, factory).get(CharacterCreateViewModel::class.java)
        }
        3 -> (target as ExclusiveVideoActivity).findViewById<View>(R.id.back_iv)
        4 -> (target as UserHomeActivity).findViewById<View>(R.id.tab_layout_ll_3)
        5 -> (target as DownloadRetainDialog).findViewById<View>(R.id.retain_dialog_close_btn)

        6 -> (target as DuplicateCleanActivity).run {
            // The factory wraps whatever the activity's viewModel property yields at the moment of
            // the call.
            DuplicateCleanViewModelFactory(viewModel)
        }
        7 -> (target as SignInCard).run {
            // Searches below contentCardRoot, not from the card itself.
            contentCardRoot.findViewById<ProgressBar>(R.id.sign_in_progress_bar)
        }
        8 -> (target as LoginBindWalletDialogActivity).findViewById<View>(R.id.dialog_root)
        9 -> (target as CmtyRegionChooseWebDialogView).findViewById<ImageView>(R.id.country_spinner_icon)
        10 -> (target as VipMilestoneNoticeDialog).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.vip_milestone_benefit_list)
        11 -> VKIDDepsProd.s(target as VKIDDepsProd)
        else -> (target as CleanMoreFunctionView).findViewById<View>(R.id.clean_more_func_title)
    }
}
