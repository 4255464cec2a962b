package com.brilatia.aegon.pages

import android.view.View
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.person.activity.debug.CleanDebugSettingActivity
import com.zendedex.community.R
import com.community.card.TopUpEntryCard.TopUpEntryCard
import com.community.common.views.dialog.RedeemSuccessDialog
import tracking.ClickTracker

/**
 * One listener class serves several targets. actionType picks the branch and also fixes what
 * target must be, so a mismatched pair fails with ClassCastException on click.
 */
class ClickActionHandler2(
    private val target: Any,
    private val actionType: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val fragment = target as AppFocusListFragment
                val tag = ClickTracker.TAG
                val agent = ClickTracker.ClickTrackerHolder.instance
                // Every branch wraps its work between trackStart and trackEnd on the clicked view.
                // If the work throws, trackEnd is skipped.
                agent.trackStart(view)
                fragment.loadData(null, true)
                agent.trackEnd(view)
                return
            }
            1 -> {
                val settingActivity = target as CleanDebugSettingActivity
                val defaultIndex = CleanDebugSettingActivity.defaultIndex
                val tag = ClickTracker.TAG
                val agent = ClickTracker.ClickTrackerHolder.instance
                agent.trackStart(view)
                settingActivity.saveSettings()
                agent.trackEnd(view)
                return
            }
            2 -> {
                val bindBrawlStarsCard = target as BrawlStartCard.BindBrawlStarsCard
                val tag = ClickTracker.TAG
                val agent = ClickTracker.ClickTrackerHolder.instance
                agent.trackStart(view)
                bindBrawlStarsCard.showOpenConfig()
                agent.trackEnd(view)
                return
            }
            3 -> {
                val scoreEntryView = target as TopUpEntryCard.ScoreEntryView
                val tag = ClickTracker.TAG
                val agent = ClickTracker.ClickTrackerHolder.instance
                agent.trackStart(view)
                val messageRoot = scoreEntryView.findViewById<View>(R.id.my_score_message_root)
                messageRoot.visibility = View.GONE
                // The flag is set on the class, not on this view, so it outlasts this instance.
                TopUpEntryCard.ScoreEntryView.showScoreMessage = false
                agent.trackEnd(view)
                return
            }
            4 -> {
                val dialog = target as RedeemSuccessDialog
                val tag = ClickTracker.TAG
                val agent = ClickTracker.ClickTrackerHolder.instance
                agent.trackStart(view)
                // The dialog is dismissed first, and its context is still read afterwards to open
                // the link.
                dialog.dismiss()
                DeepLinkHandler.jumpToPage(
                    dialog.context,
                    DeepLinkHandler.LinkRequest(com.google.android.gms.measurement.internal.p0_2.c()),
                    false
                )
                agent.trackEnd(view)
                return
            }
            else -> {
                // Any other actionType expects a View and forwards the click to it through
                // performClick.
                val clickableView = target as View
                val tag = ClickTracker.TAG
                val agent = ClickTracker.ClickTrackerHolder.instance
                agent.trackStart(view)
                clickableView.performClick()
                agent.trackEnd(view)
                return
            }
        }
    }
}
