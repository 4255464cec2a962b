/*
 * Shows the VIP milestone notice once a priority check grants permission, and reports whether it
 * appeared. invoke takes the grant flag and checks that the activity is alive and that no
 * milestone notice is showing. It then calls showFromPopup with a VipMilestoneEntryAction for the
 * entry action and a VipMilestoneFactory(0), which dismisses the VipMilestonePop entry.
 */
package com.brilatia.aegon.coupon.manager;

import android.app.Activity;

import com.community.main.me.vip.VipMilestoneNoticeDialog;
import com.community.main.me.vip.VipPopupUi;

import app.ui.download2.DialogPriorityManager;
import logging.Logger2;
import kotlin.jvm.functions.Function1;

public final class VipMilestoneDialogShower implements Function1<Boolean, Boolean> {
    public final Activity activity;
    public final VipPopupUi vipPopupUi;

    public VipMilestoneDialogShower(Activity activity, VipPopupUi vipPopupUi) {
        this.activity = activity;
        this.vipPopupUi = vipPopupUi;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Boolean invoke(Boolean obj) {
        VipPopupUi vipPopupUi = this.vipPopupUi;
        boolean shown = false;
        // A false grant returns false at once, without checking the activity or the dialog.
        if (((Boolean) obj).booleanValue()) {
            Logger2 logger = CouponPopManager.LOG;
            Activity activity = this.activity;
            if (CouponPopManager.INSTANCE.isActivityAlive(activity)) {
                VipMilestoneNoticeDialog.Companion companion = VipMilestoneNoticeDialog.Companion;
                // Prevents a second milestone notice while one is already visible.
                if (!companion.isShowing()) {
                    try {
                        companion.showFromPopup(activity, vipPopupUi, new VipMilestoneEntryAction(activity, vipPopupUi), new VipMilestoneFactory(0));
                        shown = true;
                    } catch (Exception e) {
                        CouponPopManager.LOG.error("显示 VIP 里程碑弹窗失败: " + e.getMessage(), e);
                        // Any exception from showFromPopup dismisses the VipMilestonePop entry in
                        // DialogPriorityManager and leaves the result false.
                        DialogPriorityManager.INSTANCE.dismiss("VipMilestonePop");
                    }
                }
            }
        }
        return Boolean.valueOf(shown);
    }
}
