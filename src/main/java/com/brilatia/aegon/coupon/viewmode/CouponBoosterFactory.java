/*
 * Zero-argument factory: id 0 returns CouponViewMode.createRedeemResultEvent(), and any other id
 * returns a new OneClickOptimize.
 */
package com.brilatia.aegon.coupon.viewmode;

import com.brilatia.aegon.oneopti.optimize.OneClickOptimize;

import kotlin.jvm.functions.Function0;

public final class CouponBoosterFactory implements Function0 {
    public final int classId;

    public CouponBoosterFactory(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return CouponViewMode.createRedeemResultEvent();
            default:
                // A new OneClickOptimize is created on every call, and none is cached.
                return new OneClickOptimize();
        }
    }
}
