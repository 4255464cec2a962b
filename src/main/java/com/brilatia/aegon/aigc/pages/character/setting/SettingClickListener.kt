package com.brilatia.aegon.aigc.pages.character.setting

import android.view.View
import com.brilatia.aegon.utils.AppUtils
import com.community.common.login.LoginManager
import com.community.main.me.MeFragment
import com.community.main.me.MeSwitchTabRunnable
import com.community.notice.NewUserSignInSuccessNoticeActivity
import app.ui.tooltip.TransformersTip
import tracking.ClickTracker

/**
 * kind picks the target type: 0 settings fragment, 2 MeFragment, 3 notice activity, otherwise
 * TransformersTip. A wrong target throws ClassCastException. (Kinds 1 and 4, the email login
 * dialog's confirm and the comment editor's close that R8 had merged in, have no caller in the app
 * and are dropped: the dialog logs in from its own confirm listener, and the editor has no
 * closePage.)
 */
class SettingClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Every branch wraps its action in beforeClick and afterClick on the same view.
                ClickTracker.instance.beforeClick(view)
                AppUtils.findNavController(target as AIGCSettingFragment).navigateUp()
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
            else -> {
                ClickTracker.instance.beforeClick(view)
                (target as TransformersTip).dismiss()
                ClickTracker.instance.afterClick(view)
            }
        }
    }
}
