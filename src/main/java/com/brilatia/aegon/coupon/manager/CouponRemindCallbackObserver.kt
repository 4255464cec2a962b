/*
 * Forwards each remind-info update to the optional callback first, then to
 * CouponPopManager.handleRemindInfo for the same activity.
 */
package com.brilatia.aegon.coupon.manager

import android.app.Activity
import androidx.lifecycle.Observer
import com.brilatia.aegon.coupon.viewmode.RemindInfo

class CouponRemindCallbackObserver(
    private val callback: ((RemindInfo) -> Unit)?,
    private val activity: Activity
) : Observer<RemindInfo> {

    override fun onChanged(remindInfo: RemindInfo) {
        callback?.invoke(remindInfo)
        CouponPopManager.handleRemindInfo(activity, remindInfo)
    }
}
