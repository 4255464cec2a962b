package com.brilatia.aegon.ads.referrermock;

import com.brilatia.aegon.coupon.manager.CouponPopManager;
import com.brilatia.aegon.minigames.dialog.IntPair;
import app.ui.download2.DialogPriorityManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import wallet.ui.TopUpAdapter;

/**
 * Any kind other than 0, 1 or 2, negatives included, falls to the TopUpAdapter branch.
 */
public final class ReferrerMockFunction implements Function0 {
    public final int kind;

    public ReferrerMockFunction(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new OfferRedirectScheduler();
            case 1:
                // The flag is set before the manager logs the pop-up's state (the dialog dismisses it
                // itself), and Unit is returned instead of an object.
                CouponPopManager.INSTANCE.setPendingCheck(true);
                DialogPriorityManager.INSTANCE.canShow("CouponPop");
                return Unit.INSTANCE;
            case 2:
                return new IntPair(0, 0);
            default:
                return new TopUpAdapter();
        }
    }
}
