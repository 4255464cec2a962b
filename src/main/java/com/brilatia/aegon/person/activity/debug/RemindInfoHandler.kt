/*
 * Receives a RemindInfo from the remind request and posts a RemindInfoUpdater to the activity's UI
 * thread, so the result text is written there whichever thread delivered the callback.
 */
package com.brilatia.aegon.person.activity.debug

import android.widget.TextView
import com.brilatia.aegon.coupon.viewmode.RemindInfo

class RemindInfoHandler(private val activity: VipGiftDebugActivity, private val resultView: TextView, private val visitPage: Int) : (RemindInfo) -> Unit{
    override fun invoke(remindInfo: RemindInfo) {
        // 切回主线程再更新 UI
        activity.runOnUiThread(
            RemindInfoUpdater(
                resultView,
                activity,
                visitPage,
                remindInfo
            )
        )
    }
}
