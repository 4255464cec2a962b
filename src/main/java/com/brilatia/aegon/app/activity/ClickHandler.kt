/*
 * Routes clicks from several screens through one listener: kind chooses both the branch and the
 * type that target is cast to, so each kind must be paired with the matching object or the click
 * throws ClassCastException. Branches 1 to 5 and the fallback wrap their work in the tracker's
 * beforeClick and afterClick calls, while kind 0 hands the click straight to the activity. Any
 * kind outside 0 to 5 is treated as a vote-message fragment.
 */
package com.brilatia.aegon.app.activity

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.booster2.NodeSelectDialog
import app.globals.ActivityStack
import app.soltezo.ui.BaseSolteZoView
import app.message.VoteMessageFragment
import com.brilatia.aegon.main.mainfragment.ApkShareFragment
import com.brilatia.aegon.person.activity.AtUserActivity
import com.brilatia.aegon.post.activity.SubmitChildCommentActivity
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.v2.app.reviews.AppReviewsActivity
import com.community.common.views.dialog.CmtyEmailBindDialog
import tracking.ClickTracker

class ClickHandler(val target: Any?, val kind: Int) : View.OnClickListener {

    /**
     * This form fixes kind at 1, so the share fragment is routed to the permission check.
     */
    constructor(fragment: ApkShareFragment, activity: FragmentActivity) : this(fragment, 1)

    override fun onClick(view: View) {
        when (kind) {
            0 -> OperationToolsActivity.onViewClick(target as OperationToolsActivity, view)
            1 -> {
                val f = target as ApkShareFragment
                ClickTracker.TAG
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                f.checkPermissionAndLoad()
                // afterClick runs only if the work before it returns normally; an exception skips
                // it.
                tracker.afterClick(view)
            }

            2 -> {
                ClickTracker.TAG
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                (target as CmtyEmailBindDialog).dismiss()
                tracker.afterClick(view)
            }

            3 -> {
                ClickTracker.TAG
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                val boosterView = target as BaseSolteZoView
                val solteZoManager = boosterView.solteZoCard.solteZoManager
                // The node dialog needs a manager, its game info and a FragmentActivity on top of
                // the stack; if any of these is missing, the click only reaches the tracker.
                if (solteZoManager != null) {
                    val info = solteZoManager.gameInfo
                    if (info != null) {
                        val activity = ActivityStack.getInstance().getTopActivity()
                        if (activity is FragmentActivity) {
                            val handler = activity
                            // The manager is read again for the log line, where a null shows as
                            // hash 0.
                            val manager = boosterView.solteZoCard.solteZoManager
                            val logString = "updateHideView,show SelectNodeBottomDialog.manager " +
                                (manager?.hashCode() ?: 0) + ", info: " + info.toLogString()
                            AppLogger.d("SolteZoViewLog|SolteZoLog", logString)

                            val leftTime = boosterView.solteZoCard.leftTime
                            // The dialog is shown through the top activity's fragment manager,
                            // with the card's remaining time read at click time.
                            NodeSelectDialog.show(
                                info, leftTime, handler.getSupportFragmentManager(),
                                false, null
                            )
                        }
                    }
                }
                tracker.afterClick(view)
            }

            4 -> {
                SubmitChildCommentActivity.DEFAULT_POSITION
                val activity = target as SubmitChildCommentActivity
                ClickTracker.TAG
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                // The user picker's result returns to this activity with request code 7.
                activity.startActivityForResult(Intent(activity.context, AtUserActivity::class.java), 7)
                tracker.afterClick(view)
            }

            5 -> {
                AppReviewsActivity.defaultIndex
                ClickTracker.TAG
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                (target as AppReviewsActivity).finish()
                tracker.afterClick(view)
            }

            else -> {
                val f = target as VoteMessageFragment
                ClickTracker.TAG
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                f.recyclerView.visibility = View.GONE
                f.refreshData(true)
                tracker.afterClick(view)
            }
        }
    }
}
