/*
 * Maps an integer kind to one deferred action on target: six kinds find a view by id inside the
 * cast target, and others build a view, delegate to the activity, wrap an array or start work and
 * return Unit. As a zero-argument function, nothing runs until invoke, and each call repeats its
 * lookup or action without caching. Every branch casts target to its own type, so a kind paired
 * with the wrong target throws ClassCastException.
 */
package app.community.ui

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.person.activity.debug.CleanDebugSettingActivity
import com.zendedex.community.R
import com.community.common.views.CmtyUserMyPointsInfoView
import com.community.common.views.dialog.CmtyEmailLoginDialog
import com.community.common.views.dialog.EmailLoginResponseCallback
import com.community.common.views.dialog.RedeemSuccessDialog
import com.community.common.views.dialog.ResetPasswordJob
import com.community.common.views.emaillogin.CmtySettingPasswordView
import com.dallevex.udb.loginsdk.LoginAuthProxy
import com.brilatia.aegon.garbage.activity.GarbageCleanResultView
import app.soltezo.ui.SolteZoConnectingView
import app.network.RequestManager
import com.zaldetro.booster.sdk.utils.SessionPrefs
import com.zaldetro.booster.sdk.dto.GameInfo
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The opt-in covers asUShortArray in kind 9.
 */
@OptIn(ExperimentalUnsignedTypes::class)
class ActionSupplier(
    val target: Any,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (target as CmtySettingPasswordView).findViewById<TextView>(R.id.password_tip)
        1 -> OperationToolsActivity.provideContentView(target as OperationToolsActivity)
        // Builds a new, unattached TextView on every call rather than finding one, with target
        // serving as its Context.
        2 -> android.widget.TextView(target as android.content.Context)
        3 -> (target as CleanDebugSettingActivity).findViewById<EditText>(R.id.appCleanNameEt)
        4 -> (target as com.community.common.views.CmtyUserMyPointsInfoView).findViewById<TextView>(R.id.me_my_coupon_discount_text)
        5 -> {
            val dialog = target as CmtyEmailLoginDialog
            // Registration submits the new password directly; otherwise a coroutine job takes over
            if (dialog.registerMode == true) {
                val password = dialog.settingPasswordView.password
                val passwordRepeat = dialog.settingPasswordView.passwordRepeat
                LoginAuthProxy.getInstance()
                    .emailRegist(password, passwordRepeat, "", EmailLoginResponseCallback(dialog, password))
            } else {
                // The dialog's activity must be a LifecycleOwner, and the job launched in its
                // lifecycleScope is cancelled when that lifecycle is destroyed.
                val activity = dialog.activity
                (activity as LifecycleOwner).lifecycleScope.launch(block = ResetPasswordJob(dialog, null))
            }
            Unit
        }
        6 -> (target as RedeemSuccessDialog).findViewById<View>(R.id.web_redeem_btn)
        7 -> (target as SolteZoConnectingView).findViewById<ImageView>(R.id.game_booster_sign_icon)
        8 -> (target as GarbageCleanResultView).findViewById<TextView>(R.id.garbage_clean_finished)
        // Reads each short as unsigned, so -1 comes out as 65535.
        9 -> (target as ShortArray).asUShortArray().iterator()
        else -> {
            // The session id is read from SessionPrefs at invoke time, and target must be the
            // four-argument callback handed to the request.
            RequestManager.getGameInfo(SessionPrefs.getSessionId(), false, target as Function4<Boolean, String?, List<GameInfo>, Int, Unit>)
            // invoke returns Unit here, never anything from getGameInfo.
            Unit
        }
    }
}
