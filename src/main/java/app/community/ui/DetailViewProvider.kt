/*
 * Acts as a zero-argument function whose result depends on kind. Most kinds cast source to a
 * specific view, dialog, card or activity and look up one child view by id. Kind 5 starts an
 * asynchronous data load instead. The fallback returns an iterator over an int array. If source is
 * the wrong type for the chosen kind, invoke throws ClassCastException; construction does not
 * check the type.
 */
package app.community.ui

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.brilatia.aegon.app.newcard.impl.SingleVideoAndPicCard
import com.brilatia.aegon.v2.app.detail.AppDetailHorizontalExtraInfoView
import com.brilatia.clean.dialog.CleanFunctionUnlockDialog
import com.zendedex.community.R
import com.community.card.BindBattleCard.UnBindToolsCard
import com.community.common.login.page.LoginDialogActivity
import com.community.common.views.dialog.CmtyEmailBindDialog
import com.community.common.views.dialog.CountrySelectDialog
import com.community.common.views.emaillogin.CmtyForgetPasswordView
import app.soltezo.ui.BaseSolteZoView
import kotlinx.coroutines.launch
import card.video.AudioController

class DetailViewProvider(val source: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (source as CmtyForgetPasswordView).findViewById<EditText>(R.id.etCode)
        1 -> (source as SingleVideoAndPicCard.SingleVideoAndPicView)
            .findViewById<AudioController>(R.id.video_play_root_view)
        2 -> (source as CleanFunctionUnlockDialog).findViewById<ImageView>(R.id.background_iv)
        3 -> (source as UnBindToolsCard).mRootView.findViewById<View>(R.id.view_unbind_input)
        4 -> (source as LoginDialogActivity).findViewById<ImageView>(R.id.header_iv)
        // Launches loadData on the lifecycle scope of the dialog's activity, so the coroutine is
        // cancelled when that lifecycle is destroyed. The activity must be a LifecycleOwner or the
        // cast throws. This branch returns Unit rather than a view.
        5 -> {
            val dialog = source as CmtyEmailBindDialog
            val activity = dialog.activity
            (activity as LifecycleOwner).lifecycleScope.launch {
                dialog.loadData()
            }
            Unit
        }
        6 -> (source as CountrySelectDialog).findViewById<View>(R.id.country_spinner_bg)
        7 -> (source as BaseSolteZoView).findViewById<LinearLayout>(R.id.game_booster_bottom_part_ll)
        8 -> (source as AppDetailHorizontalExtraInfoView).findViewById<View>(R.id.ranking_divider)
        else -> (source as IntArray).iterator()
    }
}
