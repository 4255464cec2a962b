/*
 * Runnable whose kind selects one of three unrelated jobs on the target. Kind 0 reports the
 * zipping status to an upload callback, kind 1 schedules the VIP milestone button loop, and any
 * other kind opens a coupon dialog's envelope. The target must have the type its kind expects, or
 * run() throws ClassCastException.
 */
package com.brilatia.aegon.app.assetmanager;

import android.view.View;

import com.zendedex.community.R;
import com.community.main.me.vip.VipMilestoneEnterAnimator;

import app.view.tasks.CouponPopDialog;
import upload.TaskCallback;

public final class DispatchRunnable implements Runnable {

    public final Object target;

    public final int kind;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:

                AssetHandlers.Callback2 callback2 = (AssetHandlers.Callback2) this.target;

                // A null callback is skipped without error.
                if (callback2 != null) {
                    AddressFormatter status = AddressFormatter.ZipIng;

                    ((TaskCallback) callback2).onStatusChanged(status);
                }
                return;
            case 1:
                VipMilestoneEnterAnimator.scheduleButtonLoop((VipMilestoneEnterAnimator) this.target);
                return;
            default:
                CouponPopDialog dialog = (CouponPopDialog) this.target;

                // Nothing happens if the dialog was dismissed before this post ran.
                if (dialog.isShowing()) {
                    View envelopeIconView = dialog.getEnvelopeIcon();
                    if (envelopeIconView != null) {
                        envelopeIconView.setBackgroundResource(R.drawable.bg_coupon_envelope_icon);
                    }
                    // The envelope view is made visible and fully opaque before openEnvelope is
                    // called.
                    dialog.getEnvelopeView().setVisibility(View.VISIBLE);
                    dialog.getEnvelopeView().setAlpha(1.0F);
                    ((CouponPopDialog) this.target).openEnvelope();
                }
        }
    }
}
