/*
 * Zero-argument factory that returns CouponViewMode.createLoadingEvent() on every call, with no id
 * to select a branch.
 */
package com.brilatia.aegon.coupon.viewmode;

import kotlin.jvm.functions.Function0;

public final class CouponViewModeFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return CouponViewMode.createLoadingEvent();
    }
}
