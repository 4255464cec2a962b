/*
 * Zero-argument factory: id 0 returns CouponViewMode.createCouponListEvent(), and any other id
 * returns CommunityApplicationLike.getApplication().
 */
package com.brilatia.aegon.coupon.viewmode;

import com.community.application.CommunityApplicationLike;

import kotlin.jvm.functions.Function0;

public final class CouponAppFactory implements Function0 {
    public final int classId;

    public CouponAppFactory(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return CouponViewMode.createCouponListEvent();
            default:
                // Every id other than 0, negatives included, falls to this branch.
                return CommunityApplicationLike.getApplication();
        }
    }
}
