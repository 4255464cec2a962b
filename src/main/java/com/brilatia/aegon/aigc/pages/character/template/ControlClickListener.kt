package com.brilatia.aegon.aigc.pages.character.template

import android.view.View
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.cms.activity.CommentSecondActivity
import com.zendedex.community.R
import com.community.splash.CommunitySplashActivity
import message.MessageUtils

/**
 * The index selects the target type; any index above 2 expects a CommunitySplashActivity. (Index 3,
 * the me tab's one-click junk view that R8 had merged in, has no caller in the app: that view stands
 * nowhere, and the tab opens the cleaner from its list.)
 */
class ControlClickListener(private val target: Any, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val obj = target
        when (index) {
            0 -> {
                val tracker = tracking.ClickTracker.instance
                tracker.beforeClick(v)
                (obj as NewTemplateFragment).startLoadingTemplates()
                tracker.afterClick(v)
            }

            1 -> {
                obj as OperationToolsActivity
                // The clicked view is passed on so handleViewClick can act on which view it was.
                OperationToolsActivity.handleViewClick(obj, v)
            }

            2 -> {
                obj as CommentSecondActivity
                val tracker = tracking.ClickTracker.instance
                tracker.beforeClick(v)
                obj.onBackPressed()
                tracker.afterClick(v)
            }

            else -> {
                val tracker = tracking.ClickTracker.instance
                tracker.beforeClick(v)
                obj as CommunitySplashActivity
                MessageUtils.showToast(obj, R.string.canceled, MessageUtils.MessageType.Failed)
                // The cancel is reported after the toast, with a fixed reason text.
                obj.reportLoginCancel("user button cancel", true)
                tracker.afterClick(v)
            }
        }
    }
}
