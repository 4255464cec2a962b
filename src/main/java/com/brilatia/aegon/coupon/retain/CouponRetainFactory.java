package com.brilatia.aegon.coupon.retain;

import app.dalvatia.DalvaTiaFetcher;
import kotlin.jvm.functions.Function0;

/**
 * Returns a new DalvaTiaFetcher on every call, and nothing is cached.
 */
public final class CouponRetainFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new DalvaTiaFetcher();
    }
}
