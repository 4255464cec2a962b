/*
 * Zero-argument factory with two constructors. The int constructor chooses among
 * CouponViewMode.createCouponBaseApi() for 0, a NoScrollLayoutManager for 1, and a new
 * WalletSpinnerDropdown.MySpinnerAdapter for any other id. The Context constructor fixes the id at
 * 1.
 */
package com.brilatia.aegon.coupon.viewmode;

import android.content.Context;

import com.brilatia.aegon.wallet.view.WalletSpinnerDropdown;
import com.community.card.PointChallengeCard.PointChallengeCard;

import kotlin.jvm.functions.Function0;

public final class CouponSpinnerFactory implements Function0 {
    public final int classId;
    /**
     * Only the Context constructor sets this, and only the case-1 branch reads it.
     */
    private Context context;

    /**
     * This constructor always selects case 1; the context is the layout manager's.
     */
    public CouponSpinnerFactory(Context context) {
        this.classId = 1;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return CouponViewMode.createCouponBaseApi();
            case 1:
                return new PointChallengeCard.NoScrollLayoutManager(context);
            default:
                int value = WalletSpinnerDropdown.DEFAULT_VALUE;
                return new WalletSpinnerDropdown.MySpinnerAdapter();
        }
    }

    /**
     * Sets only the id, so context keeps its default null here.
     */
    public CouponSpinnerFactory(int classId) {
        this.classId = classId;
    }
}
