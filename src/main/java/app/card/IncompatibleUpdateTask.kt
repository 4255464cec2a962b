/*
 * Returns one view, helper object or action drawn from the host object, based on the index fixed
 * at construction. invoke casts target per branch. Most branches look up a child by resource ID;
 * others describe a popup, show an install-failure dialog, or build new TextView, receiver or
 * preferences objects. Nothing is cached, so each call repeats its lookup or makes a new object.
 * Wrong target types throw ClassCastException, and a missing view in a branch that casts to a
 * non-null type throws NullPointerException.
 */
package app.card

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.download.PreRegisterCacheListener
import app.ui.mypage.MyPageDrawableHelper
import app.clean.DensityUtils
import com.brilatia.aegon.aigc.AigcPopupHelper
import com.brilatia.aegon.app.newcard.impl.GameModCard2
import com.brilatia.aegon.garbage.activity.GarbageCleaningPage
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.person.activity.UserHomeActivity
import com.brilatia.aegon.person.event.PreRegisterCacheUpdateReceiver
import com.brilatia.aegon.widgets.button.download.PreRegisterDownloadButton
import com.brilatia.clean.activity.CleaningActivity
import com.brilatia.clean.activity.VideoImageCleanFileListActivity
import com.brilatia.components.xinstaller.BackgroundInstaller
import com.brilatia.components.xinstaller.showInstallFailedDialog
import com.zendedex.community.R
import com.community.card.PointChallengeCard.PointTaskRuleDialog
import com.community.common.login.page.LoginActivity
import com.community.common.views.CmtyTimeLimitTaskView
import com.community.common.views.dialog.RedeemCodeDialog
import com.community.common.views.emaillogin.CmtyEmailChangeBindLoginView
import com.community.main.me.vip.VipMilestoneNoticeDialog
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Popup
import sortmethod.SortMethodDialog

/**
 * Lazy initializer returning the view or value selected by [index] from [target].
 */
class IncompatibleUpdateTask(
    val target: Any,
    val index: Int,
) : Function0<Any?> {
    public override fun invoke(): Any? {
        return when (index) {
            0 -> (target as OmtAppBarView).findViewById(R.id.download_icon) as AppCompatImageView
            1 -> {
                val target: CmtyEmailChangeBindLoginView = target as CmtyEmailChangeBindLoginView
                target.findViewById(R.id.etEmail) as TextView
            }
            2 -> {
                // Only the call's side effect is used, so the branch returns Unit.
                AigcPopupHelper.describePopup(target as Popup)
                Unit
            }
            3 -> (target as GameModCard2).findViewById(R.id.app_info) as TextView
            4 -> {
                val target: UserHomeActivity = target as UserHomeActivity
                target.findViewById(R.id.small_avatar_iv) as ImageView
            }
            5 -> {
                val target: CleaningActivity = target as CleaningActivity
                target.findViewById(R.id.garbage_cleaning_page) as GarbageCleaningPage
            }
            6 -> {
                val target: VideoImageCleanFileListActivity = target as VideoImageCleanFileListActivity
                target.findViewById(R.id.list) as RecyclerView
            }
            7 -> {
                val target: BackgroundInstaller = target as BackgroundInstaller
                // If no Activity lies behind the installer's context, the dialog is skipped and
                // the branch still returns Unit.
                DensityUtils.findActivity(target.context)?.also {
                    // A missing installInfo or a missing label becomes an empty string, so the
                    // dialog never gets a null label.
                    val label: String = target.installInfo?.label ?: ""
                    // The callback builds a fresh PageViewLazyGetter over the same installer with
                    // index 7 and invokes it.
                    showInstallFailedDialog(it, label) { PageViewLazyGetter(target, 7).invoke() }
                }
                Unit
            }
            8 -> (target as PointTaskRuleDialog).findViewById(R.id.close_iv) as ImageView
            9 -> (target as LoginActivity).findViewById<View>(R.id.email_login_button)
            10 -> {
                val target: CmtyTimeLimitTaskView = target as CmtyTimeLimitTaskView
                target.findViewById(R.id.my_point_coin) as ImageView
            }
            11 -> {
                val target: RedeemCodeDialog = target as RedeemCodeDialog
                target.findViewById(R.id.redeem_icon) as ImageView
            }
            12 -> {
                val target: VipMilestoneNoticeDialog = target as VipMilestoneNoticeDialog
                target.findViewById<View>(R.id.vip_milestone_flash)
            }
            13 -> {
                val target: SortMethodDialog = target as SortMethodDialog
                // A null rootView makes this branch return null instead of throwing.
                target.rootView?.run {
                    findViewById(R.id.sort_method_dialog_item_rv) as RecyclerView
                }
            }
            // Index 14, index 15 and the else branch create new objects on every call rather than
            // finding existing views.
            14 -> TextView(target as Context)
            15 -> {
                val button: PreRegisterDownloadButton = target as PreRegisterDownloadButton
                // The receiver gets the button's own mContext and a listener wrapping that same
                // button, so both refer to one button.
                PreRegisterCacheUpdateReceiver.Receiver(button.mContext, PreRegisterCacheListener(button))
            }
            else -> AppPreferences((target as MyPageDrawableHelper).context)
        }
    }
}
