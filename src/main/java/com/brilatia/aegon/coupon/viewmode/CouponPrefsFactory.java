package com.brilatia.aegon.coupon.viewmode;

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
                return CouponViewMode.getAppInstance();
            default:
                // Any non-zero id returns the "HuHuGameAcc" SharedPreferences opened with mode 0,
                // which is private.
                return HuHuSolteZo.INSTANCE.getContext().getSharedPreferences("HuHuGameAcc", 0);
        }
    }
}
