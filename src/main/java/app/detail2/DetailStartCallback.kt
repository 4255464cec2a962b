/*
 * When the page fragment starts, disables clicks on the countdown task view and sets its circle to
 * the activity's countdown time.
 */
package app.detail2

import com.brilatia.aegon.main.base.PageOneFragment
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.community.common.views.DisabledClickListener

class DetailStartCallback(private val activity: AppDetailV2Activity) : PageOneFragment.OnStartListener {
    override fun onStart() {
        activity.countDownTaskView?.setOnClickListener(DisabledClickListener(1))
        activity.countDownTaskView?.setCircleTime(activity.countDownTime)
    }
}
