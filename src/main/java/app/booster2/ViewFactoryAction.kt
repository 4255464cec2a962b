/*
 * Runs one of several unrelated actions chosen by caseId on the given target. Case 0 stops the
 * active acceleration session. Cases 1 to 8 create a TextView or look up views on a screen, dialog
 * or view. Case 9 iterates a long array as unsigned values. Case 10 and every other id call
 * createLazyValue on their target. The target is cast to the type each case needs, so a target of
 * the wrong type throws ClassCastException.
 */
package app.booster2

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.garbage.activity.GarbageCleanResultView
import com.brilatia.aegon.person.activity.MeInfoActivityV2
import com.brilatia.aegon.person.activity.debug.CleanDebugSettingActivity
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.wallet.view.MyWalletAdapter
import com.brilatia.clean.activity.DuplicateImageCleanFileListActivity
import com.zendedex.community.R
import com.community.common.views.CmtyThirdLoginBindView
import com.community.common.views.CmtyUserMyPointsInfoView
import com.community.common.views.TelegramInstallGuideView
import com.community.common.views.dialog.RedeemSuccessDialog
import com.community.common.views.downloadbutton.CommunityJoinTelegramDownloadButton
import com.zaldetro.booster.sdk.HuHuSolteZo

/**
 * The opt-in is needed for the unsigned array view in case 9.
 */
@OptIn(ExperimentalUnsignedTypes::class)
class ViewFactoryAction(val target: Any, val caseId: Int): () -> Any? {
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> run { // stop
                val manager = target
                val session = BoosterCallbackManager.activeSession
                // With no active session, the manager's sessions are refreshed and the SDK is
                // still told to stop.
                if (session == null) {
                    AppLogger.e(
                        "HuHuSolteZoCallbackManager|SolteZoLog",
                        "stop without active session for owner=${manager.hashCode()}"
                    )
                    BoosterCallbackManager.refreshSessions()
                    HuHuSolteZo.stopGameAccelerate()
                    return@run Unit
                }
                // This is an identity check. A stop from anything other than the active session's
                // owner is logged and ignored, so an older booster cannot end a newer session.
                if (session.request.owner !== manager) {
                    AppLogger.e(
                        "HuHuSolteZoCallbackManager|SolteZoLog",
                        "ignore stop from stale owner=${manager.hashCode()}, active=${session.sessionId}"
                    )
                    return@run Unit
                }
                // A session that is already STOPPING gets no second refresh or SDK stop call from
                // here.
                if (session.state != BoosterCallbackManager.BoosterState.STOPPING) {
                    session.state = BoosterCallbackManager.BoosterState.STOPPING
                    BoosterCallbackManager.refreshSessions()
                    HuHuSolteZo.stopGameAccelerate()
                }
                Unit
            }
            1 -> TextView(target as Context)
            2 -> {
                val activity = target as MeInfoActivityV2
                // Returns the seven account-binding views in a fixed order: name, email, Google,
                // Telegram, VK, Discord, X.
                listOf<CmtyThirdLoginBindView>(
                    activity.findViewById(R.id.bindName),
                    activity.findViewById(R.id.bindEmail),
                    activity.findViewById(R.id.bindGoogle),
                    activity.findViewById(R.id.bindTg),
                    activity.findViewById(R.id.bindVK),
                    activity.findViewById(R.id.bindDiscord),
                    activity.findViewById(R.id.bindX),
                )
            }
            3 -> (target as CleanDebugSettingActivity).findViewById<EditText>(R.id.bigGarbageSizeEt)
            4 -> (target as DuplicateImageCleanFileListActivity).findViewById<TextView>(R.id.audio_delete_all)
            5 -> (target as TelegramInstallGuideView).findViewById<CommunityJoinTelegramDownloadButton>(R.id.telegram_guide_download_btn)
            6 -> (target as CmtyUserMyPointsInfoView).findViewById<FrameLayout>(R.id.me_my_coupon_discount_bubble)
            7 -> {
                (target as RedeemSuccessDialog).findViewById<View>(com.zendedex.community.R.id.web_redeem_close)
            }

            8 -> {
                (target as GarbageCleanResultView).findViewById<LinearLayout>(R.id.garbage_clean_result)
            }
            9 -> {
                (target as LongArray).asULongArray().iterator()
            }
            10 -> {
                OperationToolsActivity.createLazyValue(target as OperationToolsActivity)
            }

            else -> MyWalletAdapter.createLazyValue(target as MyWalletAdapter)
        }
    }
}
