/*
 * Runs one of five click actions chosen by caseIndex, casting target to the screen or dialog that
 * action needs. The actions are going back, expanding or collapsing a description, starting a
 * Discord login, closing a reward ad dialog, and saving a debug user id. Cases 0 to 3 are wrapped
 * in ClickTracker onViewClickStart and onViewClickEnd on the clicked view; the else case is not
 * tracked. A target that does not match its index's type throws ClassCastException.
 */
package com.brilatia.aegon.app.activity

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.account.LoginPlatform
import com.brilatia.aegon.cms.activity.HashtagDetailActivity
import com.brilatia.aegon.utils.ToastUtils
import com.community.common.login.LoginManager
import com.community.common.login.page.LoginActivity
import com.community.common.login.page.test.LoginTestActivity
import app.ads3.RewardAdRetainDialog
import app.shell.ShellSettings
import tracking.ClickTracker

/**
 *
 * @Description : 多个命名不同但重复结构的OnClickListener
 */
class MultiActionClickListener3(
    val target:Any,
    val caseIndex:Int,
):View.OnClickListener{
    override fun onClick(v:View){
        val c = target
        when(caseIndex){
            0->{
                val activity = c as ApkListActivity
                ClickTracker.ClickTrackerHolder.instance.onViewClickStart(v)
                activity.onBackPressed()
                ClickTracker.ClickTrackerHolder.instance.onViewClickEnd(v)
            }
            1->{
                val activity = c as HashtagDetailActivity
                ClickTracker.ClickTrackerHolder.instance.onViewClickStart(v)
                // Toggles between unlimited lines and two. A maxLines of Int.MAX_VALUE counts as
                // expanded, so the click collapses it to 2; any other value expands it.
                if(activity.descriptionText.maxLines == Int.MAX_VALUE){
                    activity.descriptionText.maxLines = 2
                }else{
                    activity.descriptionText.maxLines = Int.MAX_VALUE
                }
                // Resetting the height to WRAP_CONTENT makes the view remeasure for the new line
                // count instead of keeping the size from its previous state.
                activity.descriptionText.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                ClickTracker.ClickTrackerHolder.instance.onViewClickEnd(v)
            }
            2->{
                ClickTracker.ClickTrackerHolder.instance.onViewClickStart(v)
                val activity = c as LoginActivity
                // Login starts only when checkAgreement allows it. The activity also serves as the login
                // callback.
                if(activity.checkAgreement()){
                    LoginManager.login(activity,LoginPlatform.DISCORD,activity)
                }
                ClickTracker.ClickTrackerHolder.instance.onViewClickEnd(v)
            }
            3->{
                ClickTracker.ClickTrackerHolder.instance.onViewClickStart(v)
                c as RewardAdRetainDialog
                // The dialog is dismissed first, and only then does onConfirmClose run.
                c.dismiss()
                c.onConfirmClose()
                ClickTracker.ClickTrackerHolder.instance.onViewClickEnd(v)
            }
            else->{
                // Every index other than 0 to 3 lands here, so any unknown index expects a
                // LoginTestActivity.
                val activity = c as LoginTestActivity
                val uid = (activity.uidInput as EditText).text.toString()
                ShellSettings.putData(LoginManager.getApplication(), "debugUID", uid)
                ToastUtils.show(activity, 0, "saved")
            }
        }
    }
}
