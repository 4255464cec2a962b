/*
 * Resolves one child view or one action from a single host object, picked by the integer given at
 * construction. invoke casts target to the type that index expects. It then looks up a view by
 * resource ID, calls a provider, sends a chat request or reads a file flag. Nothing is cached, so
 * every call repeats the cast and the lookup. A target of the wrong type throws
 * ClassCastException, and a missing view in a branch that casts to a non-null type throws
 * NullPointerException.
 */
package app.card

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.card2.DiscoverVideoPicBaseCard
import app.chat.message.ChatMessageManager
import app.chat2.ChatNetUtils
import app.garbage.CleanFinishPageView
import com.brilatia.aegon.aigc.pages.works.history.SwitchMappingFunction
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.pages.views.BearIpAnimationView
import com.brilatia.aegon.person.activity.AvatarPreviewActivity
import com.brilatia.aegon.person.activity.debug.PushDataGenerateActivity
import com.brilatia.aegon.wallet.view.TipsPopupImagerView
import com.brilatia.clean.activity.AppCleanScanActivity
import com.zendedex.community.R
import com.community.common.views.CmtyUserMyPointsInfoView
import com.community.common.views.dialog.MalwareDialogView
import file2.JavaFileEntry
import kotlin.random.Random
import toast.RedeemSuccessToastView

/**
 * Lazy initializer returning the view or value selected by [index] from [target].
 */
class AppNameInitializer(
    val target: Any,
    val index: Int,
) : Function0<Any?> {
    public override fun invoke(): Any? {
        // Index 0 casts the property in place. The other branches shadow target with a typed
        // local, so the cast runs once and later calls on it need no further cast.
        return when (index) {
            0 -> (target as AppCardView2).findViewById(R.id.comment_icon) as AppCompatImageView
            1 -> {
                val target: DiscoverVideoPicBaseCard = target as DiscoverVideoPicBaseCard
                target.cardRootView.findViewById(R.id.tv_discover_video_app_name) as TextView
            }
            2 -> {
                val target: OperationToolsActivity = target as OperationToolsActivity
                OperationToolsActivity.provideContentView(target)
            }
            3 -> {
                val target: AvatarPreviewActivity = target as AvatarPreviewActivity
                // The result here is a platform-typed View, so a missing ID passes null back to
                // the caller instead of throwing.
                target.findViewById<View>(R.id.btnCancel)
            }
            4 -> {
                val target: PushDataGenerateActivity = target as PushDataGenerateActivity
                target.findViewById(R.id.custom_push_data) as EditText
            }
            5 -> {
                val target: AppCleanScanActivity = target as AppCleanScanActivity
                target.findViewById(R.id.cleaning_tips) as TextView
            }
            6 -> {
                val target: CmtyUserMyPointsInfoView = target as CmtyUserMyPointsInfoView
                target.findViewById<View>(R.id.id_wallet_secure_layout)
            }
            7 -> {
                val target: MalwareDialogView = target as MalwareDialogView
                target.findViewById(R.id.virus_tv) as TextView
            }
            8 -> {
                val target: RedeemSuccessToastView = target as RedeemSuccessToastView
                target.findViewById(R.id.redeem_result_text) as TextView
            }
            9 -> {
                val target: CleanFinishPageView = target as CleanFinishPageView
                target.findViewById(R.id.banner_container) as FrameLayout
            }
            10 -> {
                val target: BearIpAnimationView = target as BearIpAnimationView
                target.findViewById(R.id.hint_text) as TextView
            }
            11 -> {
                val target: ChatMessageManager = target as ChatMessageManager
                val sessionId: String = target.sessionId
                // Each response handed to the request's callback is forwarded to this
                // SwitchMappingFunction, which is built over the same manager.
                val fetchCallback = SwitchMappingFunction(target, 2)
                // The message ID joins the current milliseconds with a random number from 0 to
                // 999. At 5000 ms with a draw of 42 it becomes msg_id_5000_42.
                val currentTimeMillis = System.currentTimeMillis()
                // Sends the automatic question with a time-based message id
                ChatNetUtils.ChatRequests.sendChatRequest(
                    "auto_ask",
                    "msg_id_${currentTimeMillis}_${Random.nextInt(0, 1000)}",
                    sessionId = sessionId,
                    fetchCallback = { fetchCallback(it) },
                )
                // Only the request matters, so this branch yields Unit and invoke returns no
                // value.
                Unit
            }
            12 -> {
                val target: JavaFileEntry = target as JavaFileEntry
                // Returns a Boolean rather than a view. java.io.File.canRead is false when the
                // file is missing or cannot be read.
                target.file.canRead()
            }
            else -> {
                // Every index outside 0 to 12, negatives included, lands here, so such an index
                // still requires a TipsPopupImagerView target.
                val target: TipsPopupImagerView = target as TipsPopupImagerView
                TipsPopupImagerView.providePopupView(target)
            }
        }
    }
}
