/*
 * Runnable whose type code picks the job: 0 works on a showing CouponPopDialog, clearing its
 * envelope icon's layer and posting a follow-up task, and any other value hands the target, as an
 * IFrame, to FrameManager.Companion.d.
 */
package app.view.tasks;

import android.view.View;

import com.brilatia.aegon.app.assetmanager.DispatchRunnable;
import com.tencent.bugly.common.looper.FrameManager;
import com.tencent.bugly.common.looper.IFrame;

public final class LayerResetTask implements Runnable {
    public final int type;
    public final Object target;

    public LayerResetTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                CouponPopDialog couponPopDialog = (CouponPopDialog)this.target;
                if (couponPopDialog.isShowing()) {
                    View envelopeIconView = couponPopDialog.getEnvelopeIcon();
                    if (envelopeIconView != null) {
                        // Layer type 0 is View.LAYER_TYPE_NONE, dropping any hardware or software
                        // layer; DispatchRunnable code 2 then runs 200 ms later.
                        envelopeIconView.setLayerType(0, null);
                    }
                    couponPopDialog.getRootLayout().postDelayed(new DispatchRunnable(couponPopDialog, 2), 200L);
                }
                break;
            }
            default: {
                FrameManager.Companion.d((IFrame) this.target);
            }
        }
    }
}
