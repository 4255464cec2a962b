/*
 * Runs after a successful login to close any coupon or VIP notice dialog still on screen and then
 * ask the coupon manager for reminders again. It acts only when there is a top activity that is
 * neither finishing nor destroyed, because that activity is passed to requestRemindInfo.
 */
package com.community.common.login

import app.globals.ActivityStack
import app.view.tasks.CouponPopDialog
import com.brilatia.aegon.coupon.manager.CouponPopManager
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog
import com.community.main.me.vip.VipMilestoneNoticeDialog

class DismissPopupsTask : Runnable {
    override fun run() {
        val activity = ActivityStack.getInstance().getTopActivity()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            // 关闭已显示的优惠券和会员弹窗，然后重新请求优惠券弹窗
            if (CouponPopDialog.currentInstance != null) {
                // get() can yield null, so dismiss only runs on a dialog that is still showing.
                val current = CouponPopDialog.currentInstance?.get()
                if (current != null && current.isShowing) {
                    // A failed dismiss is logged and does not stop the VIP dialogs and coupon
                    // request below.
                    try {
                        current.dismiss()
                    } catch (e: Exception) {
                        CouponPopDialog.LOG.error("Failed to dismiss current CouponPopDialog", e)
                    }
                }
            }
            if (VipExclusiveGiftNoticeDialog.isShowing()) {
                VipExclusiveGiftNoticeDialog.dismissCurrent()
            }
            if (VipMilestoneNoticeDialog.isShowing()) {
                VipMilestoneNoticeDialog.dismissCurrent()
            }
            // Cleared before requestRemindInfo runs, so that call always sees it as false.
            CouponPopManager.popShown = false
            CouponPopManager.requestRemindInfo(activity)
        }
    }
}
