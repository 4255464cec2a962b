/*
 * Runs the same 200 ms polling wait, up to 20 s, as the coupon path, then registers the VIP gift
 * popup under "VipGiftPop".
 */
package com.brilatia.aegon.coupon.manager

import android.app.Activity
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog
import com.community.main.me.vip.VipPopupUi
import app.ui.download2.DialogPriorityManager
import kotlinx.coroutines.delay

internal suspend fun showVipGiftDialogCoroutine(activity: Activity, vipPopup: VipPopupUi) {
    val maxWaitMs = 20 * 1000L
    var waited = 0L
    while (waited < maxWaitMs) {
        if (!CouponPopManager.isActivityAlive(activity)) {
            return
        }
        if (DialogPriorityManager.canShow("SystemPermission")) {
            break
        }
        delay(200)
        waited += 200L
    }

    if (waited >= maxWaitMs) {
        CouponPopManager.LOG.info("等待系统权限弹框超时，直接显示 VIP 礼包弹框")
    }

    if (CouponPopManager.isActivityAlive(activity) && !VipExclusiveGiftNoticeDialog.isShowing()) {
        // The registered lambda delegates to CouponPopCallback kind 0, whose branch returns only
        // true or false, so the Boolean cast holds.
        DialogPriorityManager.register("VipGiftPop") { shown: Boolean -> CouponPopCallback(0, activity, vipPopup).invoke(shown) as Boolean }
    }
}
