/*
 * Adapts two unrelated callbacks to one Function1 and picks the branch by kind.
 * showVipGiftDialogCoroutine uses kind 0 to show the VIP exclusive gift dialog. Any other kind
 * forwards a scan callback onto a RubbishScanCallback's main handler and returns Unit.
 */
package com.brilatia.aegon.coupon.manager

import app.ui.download2.DialogPriorityManager
import android.app.Activity
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog
import com.community.main.me.vip.VipPopupUi
import garbage.ScanResultTask
import garbage.RubbishScanCallback
import tmsdk.fg.module.cleanV2.IScanTaskCallBack
import tmsdk.fg.module.cleanV2.RubbishHolder

class CouponPopCallback(
    private val kind: Int,
    private val target: Any,
    private val extra: Any,
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val result = p1 as Boolean
                // Shows the dialog only when the Boolean passed in is true, the activity is still
                // alive and no gift dialog is already up; otherwise it returns false.
                if (result && CouponPopManager.isActivityAlive(target as Activity) && !VipExclusiveGiftNoticeDialog.isShowing()) {
                    try {
                        VipExclusiveGiftNoticeDialog.show(target, (extra as VipPopupUi).gifts, { VipGiftEntryAction(target, extra).invoke() }, { })
                        return true
                    } catch (e: Exception) {
                        CouponPopManager.LOG.error("显示 VIP 礼包弹窗失败: ${e.message}", e)
                        // On failure, dismisses the same "VipGiftPop" key that
                        // showVipGiftDialogCoroutine registers under.
                        DialogPriorityManager.dismiss("VipGiftPop")
                        return false
                    }
                }
                return false
            }
            else -> {
                val params = p1 as IScanTaskCallBack
                (target as RubbishScanCallback).mainHandler.post(ScanResultTask(0, params, extra as RubbishHolder))
                return Unit
            }
        }
    }
}
