/*
 * Zero-argument factory that returns CouponViewMode.getAppInstance() for id 0 and a
 * SharedPreferences store for any other id.
 */
package com.brilatia.aegon.coupon.viewmode;

import android.content.Context;

import com.zaldetro.booster.sdk.HuHuSolteZo;

import kotlin.jvm.functions.Function0;

public final class CouponPrefsFactory implements Function0 {
    public final int classId;

    public CouponPrefsFactory(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // The instance is looked up when invoke runs, not when the factory is built, so
                // callers get whatever getAppInstance returns at that moment.
                return CouponViewMode.getAppInstance();
            default:
                // Any non-zero id returns the "HuHuGameAcc" SharedPreferences opened in private
                // mode.
                return HuHuSolteZo.INSTANCE.getContext().getSharedPreferences("HuHuGameAcc", Context.MODE_PRIVATE);
        }
    }
}
