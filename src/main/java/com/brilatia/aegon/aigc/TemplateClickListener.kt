/*
 * Click on the new-role header in the role dialog. If the manager's role count has reached
 * maxConcurrentTasks, it only shows a tip. Otherwise it clears the role selection, disables the
 * header and the start button, and navigates to character creation for the template.
 * EnableViewRunnable re-enables only the clicked view, one second later on the main handler.
 */
package com.brilatia.aegon.aigc

import android.os.Bundle
import android.view.View
import com.brilatia.aegon.pages.AIGCMainFragment
import com.brilatia.aegon.utils.AppNavigator
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Template
import message.MessageUtils
import app.handler.MainHandler
import tracking.ClickTracker

class TemplateClickListener(
    private val fragment: AIGCMainFragment,
    private val adapter: RoleAdapter,
    private val addButtonView: View,
    private val template: Template
) : View.OnClickListener {

    override fun onClick(clickedView: View) {
        val tracker = ClickTracker.ClickTrackerHolder.instance
        tracker.beforeClick(clickedView)
        val manager = AIGCManager.instance
        // Counts every role, including those with status 3 that the dialog list hides. For
        // example, with a maximum of 3 and 3 roles, the tip is shown with 3 in the text and no
        // navigation happens.
        val atCapacity = manager.roles.size >= manager.maxConcurrentTasks
        if (atCapacity) {
            val holder = fragment
            val ctx = holder.activity
            val msg = holder.resources.getString(R.string.max_roles_tips, manager.maxConcurrentTasks)
            MessageUtils.show(ctx, msg, MessageUtils.MessageType.Text)
        } else {
            // Because the view is disabled, a second tap within the next second is not delivered.
            clickedView.isEnabled = false
            adapter.selectedPosition = -1
            adapter.notifyDataSetChanged()
            // addButtonView is not re-enabled here. Only the clicked view is restored by the
            // runnable.
            addButtonView.isEnabled = false
            val target = clickedView
            val enableRunner = EnableViewRunnable(target)
            val delayMs = 1000.toLong()
            MainHandler.handler().postDelayed(enableRunner, delayMs)
            val parent = fragment
            val act = parent.activity
            val srrId: String = template.id
            val bundle = Bundle()
            // characterID 0 is passed together with the template's id as template_id.
            bundle.putLong("characterID", 0L)
            bundle.putString("template_id", srrId)
            AppNavigator.navigateToFragmentSimple(act!!, R.id.characterCreateFragment, bundle, true)
        }
        tracker.afterClick(clickedView)
    }

    /**
     * Holds the view to re-enable and sets it enabled when run, here through a delayed post on the
     * main handler.
     */
    class EnableViewRunnable(
        private val view: View
    ) : Runnable {
        override fun run() {
            val self = view
            self.isEnabled = true
        }

    }

}
