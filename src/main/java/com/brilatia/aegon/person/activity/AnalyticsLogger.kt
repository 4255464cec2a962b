/*
 * A click listener that runs one of three actions chosen by kind, casting target and extra to the
 * types that action needs, and brackets each click with ClickTracker begin and end calls on the
 * clicked view.
 */
package com.brilatia.aegon.person.activity

import android.view.View
import com.community.common.views.CmtyThirdLoginBindView
import com.community.common.views.dialog.ChangeNameDialog
import com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano.AiBanner
import tracking.ClickTracker
import app.clean2.CleanGroupViewHolder
import app.clean2.FileGroup
import app.clean.OpenConfigUtils

class AnalyticsLogger(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val extra: Any) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val tracker = ClickTracker.ClickTrackerHolder.instance
        tracker.beginClick(view)
        // Only 0 and 1 have their own branches; any other kind takes the file-group branch, and a
        // target or extra of the wrong type for its kind throws ClassCastException.
        when (kind) {
            0 -> {
                val activity = target as MeInfoActivityV2
                val dialog = ChangeNameDialog(activity, activity.nameCount)
                dialog.confirmListener =
                    BindInfoSelectCallback(
                        activity,
                        extra as CmtyThirdLoginBindView
                    )
                dialog.show()
            }

            1 -> {
                val openConfig = (target as AiBanner).openConfig
                if (openConfig != null) {
                    OpenConfigUtils.applyOpenConfig(openConfig, (extra as View).context)
                }
            }

            else -> {
                val item = target as FileGroup
                // A fully selected group takes notifyFirstSelected, otherwise everything is
                // selected; the whole adapter is refreshed afterwards, and the refresh is skipped
                // when no adapter is attached.
                if (item.isAllSelected()) {
                    item.notifyFirstSelected()
                } else {
                    item.selectAll()
                }
                (extra as CleanGroupViewHolder).recyclerView.getAdapter()?.notifyDataSetChanged()
            }
        }
        tracker.endClick(view)
    }
}
