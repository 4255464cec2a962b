/*
 * On click, rebinds the VIP entry view with mock UI info that the activity builds for this
 * listener's index, with click tracking around the call.
 */
package com.brilatia.aegon.person.activity.debug

import android.view.View
import tracking.ClickTracker
import com.community.common.views.CmtyVipEntryView

class VipEntryClickListener(
    private val index: Int,
    private val vipView: CmtyVipEntryView,
    private val activity: VipGiftDebugActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.ClickTrackerHolder.TrackerInstance.beforeClick(v)
        vipView.bind(activity.buildMockVipUiInfo(index), false)
        ClickTracker.ClickTrackerHolder.TrackerInstance.afterClick(v)
    }
}
