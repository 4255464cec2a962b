package com.brilatia.aegon.aigc.pages.character.setting

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity
import com.brilatia.aegon.utils.AppUtils
import com.zendedex.community.R
import com.community.common.login.LoginManager
import com.community.common.views.dialog.CmtyEmailLoginDialog
import com.community.main.me.MeFragment
import com.community.main.me.MeSwitchTabRunnable
import com.community.notice.NewUserSignInSuccessNoticeActivity
import kotlinx.coroutines.launch
import navigation.NavigationHelper
import app.ui.tooltip.TransformersTip
import tracking.ClickTracker
import validation.EmailValidator

/**
 * kind picks the target type: 0 settings fragment, 1 email login dialog, 2 MeFragment, 3 notice
 * activity, 4 comment activity, otherwise TransformersTip. A wrong target throws
 * ClassCastException.
 */
class SettingClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Every branch wraps its action in beforeClick and afterClick on the same view.
                ClickTracker.instance.beforeClick(view)
                NavigationHelper.navigateUp(AppUtils.findNavController(target as AIGCSettingFragment))
                ClickTracker.instance.afterClick(view)
            }
            1 -> {
                ClickTracker.instance.beforeClick(view)
                val dialog = target as CmtyEmailLoginDialog
                // An invalid email only shows an error; no login request is sent.
                if (!EmailValidator.isValid(dialog.loginForm.email)) {
                    dialog.showError(dialog.context!!.getString(R.string.email_illegal))
                } else {
                    (dialog.activity as LifecycleOwner).lifecycleScope.launch {
                        dialog.loginWithEmail()
                    }
                }
                ClickTracker.instance.afterClick(view)
            }
            2 -> {
                ClickTracker.instance.beforeClick(view)
                LoginManager.runWithLogin(MeSwitchTabRunnable(target as MeFragment))
                ClickTracker.instance.afterClick(view)
            }
            3 -> {
                ClickTracker.instance.beforeClick(view)
                (target as NewUserSignInSuccessNoticeActivity).finish()
                ClickTracker.instance.afterClick(view)
            }
            4 -> {
                // Here the cast comes before beforeClick, so a wrong target throws before tracking
                // starts.
                val activity = target as SubmitCommentV2Activity
                ClickTracker.instance.beforeClick(view)
                activity.closePage(false, null)
                ClickTracker.instance.afterClick(view)
            }
            else -> {
                ClickTracker.instance.beforeClick(view)
                (target as TransformersTip).dismiss()
                ClickTracker.instance.afterClick(view)
            }
        }
    }
}
