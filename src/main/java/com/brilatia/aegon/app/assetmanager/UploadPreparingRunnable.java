/*
 * Runnable whose kind selects the job. Kind 0 shows the preparing-upload notification for a
 * TaskCallback, kind 1 triggers the VIP milestone dialog's action click, and any other kind
 * restarts a coupon dialog's button scan animation. The target must match the type its kind
 * expects, or run() throws ClassCastException.
 */
package com.brilatia.aegon.app.assetmanager;

import com.brilatia.aegon.services.UploadFileService;
import com.zendedex.community.R;
import com.community.main.me.vip.VipMilestoneNoticeDialog;

import app.view.tasks.CouponPopDialog;
import upload.TaskCallback;

public final class UploadPreparingRunnable implements Runnable {

    public final Object target;

    public final int kind;

    public UploadPreparingRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AssetHandlers.Callback2 callback2 = (AssetHandlers.Callback2) this.target;
                if (callback2 != null) {
                    UploadFileService uploadService = ((TaskCallback) callback2).service;

                    // The final flag is false here, while the packaging-success notice passes
                    // true.
                    UploadFileService.showUploadNotification(uploadService, ((TaskCallback) callback2).commentInfo, uploadService.context.getString(R.string.preparing_upload), false);
                }
                return;
            case 1:
                VipMilestoneNoticeDialog.invokeActionClick((VipMilestoneNoticeDialog) this.target);
                return;
            default:
                CouponPopDialog couponPopDialog = (CouponPopDialog) this.target;
                // Nothing is done if the coupon dialog is no longer showing.
                if (couponPopDialog.isShowing()) {
                    // An animation that is already running is left alone, so playAnimation and
                    // scheduleButtonScanLoop are not called again while it plays.
                    if (!couponPopDialog.getButtonScanView().isAnimating()) {
                        couponPopDialog.getButtonScanView().setRepeatCount(0);
                        couponPopDialog.getButtonScanView().playAnimation();
                        couponPopDialog.scheduleButtonScanLoop();
                    }
                }
                return;
        }
    }
}
