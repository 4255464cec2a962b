/*
 * Shows the coupon pop-up once a priority check grants permission, and reports whether it
 * appeared. invoke receives the grant flag, checks that the activity is still alive and that no
 * coupon pop-up is showing, then builds the dialog from the item list, a login-prompt callback and
 * a ReferrerMockFunction. It shows the dialog and starts its countdown with 600.
 */
package com.brilatia.aegon.coupon.manager;

import android.app.Activity;

import java.util.List;

import app.ui.download2.DialogPriorityManager;
import app.view.tasks.CouponPopDialog;
import com.brilatia.aegon.ads.referrermock.ReferrerMockFunction;
import logging.Logger2;
import kotlin.jvm.functions.Function1;

public final class CouponDialogShower implements Function1<Boolean, Boolean> {
    public final Activity activity;
    public final List itemList;

    public CouponDialogShower(Activity activity, List itemList) {
        this.activity = activity;
        this.itemList = itemList;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Boolean invoke(Boolean obj) {
        List itemList = this.itemList;
        boolean shown = false;
        // A false grant skips every check and returns false, so no dialog is built.
        if (((Boolean) obj).booleanValue()) {
            Logger2 logger = CouponPopManager.LOG;
            Activity activity = this.activity;
            if (CouponPopManager.INSTANCE.isActivityAlive(activity)) {
                Logger2 dialogLogger = CouponPopDialog.LOG;
                // Stops a second coupon pop-up from opening over one that is already visible.
                if (!CouponPopDialog.Companion.isAnyShowing()) {
                    try {
                        CouponPopDialog couponPopDialog = new CouponPopDialog(activity, itemList, new CouponDialogFactory(0), new ReferrerMockFunction(1));
                        couponPopDialog.show();
                        // The countdown starts only after show() returns without throwing.
                        couponPopDialog.startCountdown(600L);
                        shown = true;
                    } catch (Exception e) {
                        CouponPopManager.LOG.error("显示优惠券弹窗失败: " + e.getMessage(), e);
                        // If building or showing throws, the CouponPop entry in
                        // DialogPriorityManager is dismissed, and the method still returns false.
                        DialogPriorityManager.INSTANCE.dismiss("CouponPop");
                    }
                }
            }
        }
        return Boolean.valueOf(shown);
    }
}
