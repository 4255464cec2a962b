/*
 * Click handler that reads the selected visit page, shows a pending message and asks the coupon
 * view model for remind info. The reply goes through CouponRemindCallbackObserver to a
 * RemindInfoHandler, which updates the same result view. Click tracking brackets the whole
 * handler.
 */
package com.brilatia.aegon.person.activity.debug

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import tracking.ClickTracker
import com.brilatia.aegon.coupon.manager.CouponPopManager
import com.brilatia.aegon.coupon.manager.CouponRemindCallbackObserver

class RequestRemindClickListener(private val activity: VipGiftDebugActivity, private val typeSpinner: Spinner, private val resultView: TextView) : View.OnClickListener{
    override fun onClick(v: View) {
        ClickTracker.ClickTrackerHolder.TrackerInstance.beforeClick(v)
        // The spinner position indexes visitPageOptions directly, so the spinner's items must
        // match that list in order and count.
        val visitPage =
            activity.visitPageOptions[typeSpinner.selectedItemPosition].value
        resultView.text = "请求中 visit_page=$visitPage ..."
        val remindHandle = RemindInfoHandler(
            activity,
            resultView,
            visitPage
        )
        // When the activity is finishing or destroyed, nothing is sent and resultView keeps the
        // "requesting" text.
        if (CouponPopManager.isActivityAlive(activity)) {
            CouponPopManager.couponViewModel.getRemindInfo(
                visitPage,
                CouponRemindCallbackObserver(remindHandle, activity)
            )
        }
        ClickTracker.ClickTrackerHolder.TrackerInstance.afterClick(v)
    }
}
