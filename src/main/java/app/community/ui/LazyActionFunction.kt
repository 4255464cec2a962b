/*
 * Uses the same deferred case dispatch as the other lookup functions, but some cases perform side
 * effects instead of returning a view. Case 4 builds and starts an install task, case 7 launches a
 * coroutine, and both return Unit. Each invoke repeats its case's work, so invoking a
 * side-effecting instance twice runs the action twice. source must match the type its case casts
 * to, or the cast throws ClassCastException.
 */
package app.community.ui

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.brilatia.aegon.pages.views.BearIpAnimationView
import com.brilatia.aegon.person.activity.UserHomeActivity
import com.brilatia.aegon.widgets.button.DownloadEntryView
import com.brilatia.clean.activity.DuplicateCleanActivity
import com.brilatia.components.xinstaller.XInstaller
import com.brilatia.components.xinstaller.XInstallerActivity
import com.zendedex.community.R
import com.community.common.login.page.LoginBindWalletDialogActivity
import com.community.common.views.CmtyUserLoginInfoView
import com.community.common.views.dialog.CmtyEditBindEmailDialog
import com.community.common.views.emaillogin.CmtyEmailRegisterView
import com.community.main.me.vip.VipMilestoneNoticeDialog
import com.vk.id.internal.di.VKIDDepsProd
import emptystate.EmptyTipsHost
import kotlinx.coroutines.launch

/** Lazily resolves a view or runs an action on [source]; [caseIndex] selects which one. */
class LazyActionFunction(val source: Any, val caseIndex: Int) : Function0<Any?> {
    /**
     * Indexes 10 and above, and negative ones, go to the else branch.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val flag = CmtyEmailRegisterView.defaultFlags
            (source as CmtyEmailRegisterView).findViewById<TextView>(R.id.tvDesc)
        }
        1 -> {
            val flag = UserHomeActivity.DEFAULT_FLAG
            (source as UserHomeActivity).findViewById<View>(R.id.user_home_messages_ll)
        }
        2 -> {
            val flag = DownloadEntryView.DEFAULT_CLICK_ARG
            (source as DownloadEntryView).findViewById<View>(R.id.anim_arrow_root)
        }
        3 -> {
            val flag = DuplicateCleanActivity.defaultValue
            (source as DuplicateCleanActivity).findViewById<TextView>(R.id.duplicate_delete_all)
        }
        4 -> {
            val activity = source as XInstallerActivity
            var installer: XInstaller? = null
            val builder = activity.taskListener
            // silentInstall is set before build, so the installer that build returns is created
            // after the flag is already on the builder.
            builder?.silentInstall = true
            // With no taskListener, installer stays null and installTask is overwritten with null,
            // so any earlier task reference is dropped and nothing runs.
            if (builder != null) {
                installer = builder.build()
            }
            activity.installTask = installer
            installer?.runInstallTask()
            Unit
        }
        5 -> {
            val callback = LoginBindWalletDialogActivity.pendingCallback
            (source as LoginBindWalletDialogActivity).findViewById<TextView>(R.id.user_agreement_tv)
        }
        6 -> {
            val flag = CmtyUserLoginInfoView.DEFAULT_FLAG
            (source as CmtyUserLoginInfoView).findViewById<TextView>(R.id.me_login_info_name)
        }
        7 -> {
            val dialog = source as CmtyEditBindEmailDialog
            // The dialog's activity must be a LifecycleOwner, otherwise the cast below throws.
            val activity = dialog.activity
            (activity as LifecycleOwner).lifecycleScope.launch(block = com.community.common.views.dialog.SetPasswordCoroutine(dialog, null))
            Unit
        }
        // Returns whatever findConfettiView gives for the dialog, called through the class with
        // the dialog passed in.
        8 -> VipMilestoneNoticeDialog.findConfettiView(source as VipMilestoneNoticeDialog)
        9 -> (source as EmptyTipsHost).findViewById<BearIpAnimationView>(R.id.empty_tips)
        else -> VKIDDepsProd.k(source as VKIDDepsProd)
    }
}
