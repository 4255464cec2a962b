package com.google.android.gms.internal.ads;

import android.app.Activity;

import app.popup.ExitRetainCouponDialog;
import com.brilatia.aegon.coupon.retain.CouponDiscountRetainUi;
import com.zendedex.community.R;

/**
 * Helpers kept under this shortened name by their callers. h shows the coupon exit-retain dialog
 * of the feedback debug screen with sample values: logged in, the coupon is claimable and the
 * button continues the top-up (coupon-icon countdown); not logged in, the button asks to log in
 * and claim (clock countdown), as DalvaTiaMapper builds the two forms.
 */
public final class pn2 {
    public static void h(Activity activity, boolean loggedIn) {
        CouponDiscountRetainUi retainUi = new CouponDiscountRetainUi(
                activity.getString(loggedIn ? R.string.exit_retain_discount_available : R.string.exit_retain_you_have_coupon),
                "60%", "OFF", "60%OFF", 35658L, loggedIn,
                activity.getString(R.string.exit_retain_refund_tip),
                activity.getString(loggedIn ? R.string.exit_retain_continue_top_up : R.string.exit_retain_login_to_claim),
                activity.getString(R.string.exit_retain_give_up));
        // Showing a dialog on a finishing or destroyed activity would fail its window token check.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            new ExitRetainCouponDialog(activity, retainUi, null, null, null).show();
        }
    }
}
