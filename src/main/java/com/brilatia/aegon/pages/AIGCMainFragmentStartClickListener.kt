/*
 * Handles the start button on AIGCMainFragment's consent panel. It hides the panel first, then the
 * dot_green mark chooses the path. If the mark is selected, the has_agree_aigc flag is saved, and
 * character creation opens only when AIGCManager's role count and agreement state allow it. If it
 * is not selected, a full-screen agreement dialog is built; its buttons, close control and
 * dismissal go to AIGC listener classes, each with its own tracking report. ClickTracker wraps the
 * whole handler.
 */
package com.brilatia.aegon.pages

import android.app.AlertDialog
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.brilatia.aegon.aigc.AIGCDismissListener
import com.brilatia.aegon.aigc.AIGCManager
import com.brilatia.aegon.aigc.CharacterCreateClickListener
import com.brilatia.aegon.aigc.DismissAndCloseClickListener
import com.brilatia.aegon.aigc.DismissDialogClickListener
import com.brilatia.aegon.aigc.NoOpClickListener
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AppNavigator
import com.zendedex.community.R
import com.tencent.crabshell.common.DataSavingUtils
import app.globals.AppContextHolder
import statusbar.StatusBarUtils
import tracking.ClickTracker

class AIGCMainFragmentStartClickListener(@JvmField val fragment: AIGCMainFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.beforeViewClick(view)
        fragment.hideProcyView()
        if (fragment.procyView!!.findViewById<View>(R.id.dot_green).isSelected) {
            val manager = AIGCManager.instance
            // No more roles can be created: only remember the consent
            if (manager.roles.size >= manager.maxConcurrentTasks || manager.aigcAgreed != true) {
                // Both branches store the same has_agree_aigc flag, and only the navigation
                // differs. For example, with maxConcurrentTasks 3 and 3 roles, or aigcAgreed null,
                // nothing opens.
                fragment.hideProcyView()
                DataSavingUtils.putData(AppContextHolder.context, "has_agree_aigc", true)
                AppLogger.trace()
            } else {
                DataSavingUtils.putData(AppContextHolder.context, "has_agree_aigc", true)
                // Opens characterCreateFragment on the fragment's host activity without arguments.
                AppNavigator.navigateToFragment(
                    fragment.hostActivity,
                    R.id.characterCreateFragment,
                    null,
                    null,
                    null,
                    false
                )
            }
        } else {
            // Consent not given yet: show the full agreement dialog
            val manager = AIGCManager.instance
            val callback = AIGCMainDismissListener(this)
            val activity = fragment.activity!!
            val builder = AlertDialog.Builder(activity, R.style.TransparentAlertDialog)
            val dialogView = LayoutInflater.from(activity).inflate(R.layout.show_aigc_procy_detail, null, false)
            builder.setView(dialogView)
            val dialog = builder.create()
            // However the dialog closes, AIGCDismissListener runs with the manager, the activity
            // and a callback that holds this listener.
            dialog.setOnDismissListener(AIGCDismissListener(manager, activity, callback))
            val agreeParams = AIGCManager.buildConsentParams(fragment)
            val disagreeParams = AIGCManager.buildConsentParams(fragment)
            val messageView = dialogView.findViewById<TextView>(R.id.start_all_aigc_message)
            val message = activity.getString(R.string.welcome_to_use_aigc_message)
            messageView.text = AIGCManager.buildAgreementText(
                activity.resources.getColor(R.color.theme_new_color),
                message,
                false
            )
            messageView.movementMethod = LinkMovementMethod.getInstance()
            val notAgreeView = dialogView.findViewById<View>(R.id.not_agree)
            notAgreeView.setOnClickListener(DismissDialogClickListener(dialog))
            val agreeView = dialogView.findViewById<View>(R.id.agree)
            agreeView.setOnClickListener(CharacterCreateClickListener(manager, dialog, fragment, activity))
            // Setting any click listener makes blank_area clickable, so taps there stop at it
            // instead of reaching the views beneath.
            dialogView.findViewById<View>(R.id.blank_area).setOnClickListener(NoOpClickListener())
            dialogView.findViewById<View>(R.id.close).setOnClickListener(DismissAndCloseClickListener(AIGCManager.instance, dialog))
            val color = activity.resources.getColor(R.color.color_green_more_dark_status_bar)
            StatusBarUtils.setStatusBarColor(activity, color)
            DatongTracker.reportCard(dialogView, "card", AIGCManager.buildConsentParams(fragment), false)
            DatongTracker.setTrackParams(dialogView, null)
            DatongTracker.reportCard(agreeView, "agree_continue_button", agreeParams, false)
            DatongTracker.setTrackParams(agreeView, null)
            DatongTracker.reportCard(notAgreeView, "disagree_button", disagreeParams, false)
            DatongTracker.setTrackParams(notAgreeView, null)
            dialog.show()
            // These attributes are applied after show(), so the MATCH_PARENT width and height
            // replace the size the dialog window takes when shown, stretching the transparent
            // dialog over the whole screen.
            val attributes = dialog.window!!.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window!!.attributes = attributes
        }
        // Reached on both paths, pairing with beforeViewClick at the start.
        tracker.afterViewClick(view)
    }
}
