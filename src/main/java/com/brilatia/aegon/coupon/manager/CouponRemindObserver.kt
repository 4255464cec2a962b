/*
 * Forwards each remind-info update to CouponPopManager.handleRemindInfo for the activity it was
 * created with.
 */
package com.brilatia.aegon.coupon.manager

import android.app.Activity
import androidx.lifecycle.Observer
import com.brilatia.aegon.coupon.viewmode.RemindInfo

class CouponRemindObserver(
    private val activity: Activity,
) : Observer<RemindInfo> {
    override fun onChanged(remindInfo: RemindInfo) {
        CouponPopManager.handleRemindInfo(activity, remindInfo)
    }
}
