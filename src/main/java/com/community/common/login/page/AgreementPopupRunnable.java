/*
 * Shows a non-touchable tip popup above the agreement text while the agreement checkbox is
 * unchecked. run exits if the activity is finishing or destroyed, or if the box is checked.
 * Otherwise it works out positions in window coordinates, dismisses any earlier tip, then shows
 * and stores the new PopupWindow. It announces the requirement for accessibility and reschedules
 * the activity's dismiss task for 4 seconds later. The popup view must already be measured, since
 * its measured width and height size and place the window.
 */
package com.community.common.login.page;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zendedex.community.R;
import com.community.common.login.LoginCallback;

import util.SizeUtils;

public final class AgreementPopupRunnable implements Runnable {
    public final LoginActivity activity;
    public final View anchor;
    public final LinearLayout popupView;
    public final float offset;

    public AgreementPopupRunnable(LoginActivity activity, View anchor, LinearLayout popupView, float offset) {
        this.activity = activity;
        this.anchor = anchor;
        this.popupView = popupView;
        this.offset = offset;
    }

    @Override
    public final void run() {
        LoginCallback loginCallback = LoginActivity.loginCallback;
        LoginActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()
                || ((CheckBox) activity.findViewById(R.id.login_agreement_checkbox)).isChecked()) {
            return;
        }
        int[] anchorLocation = new int[2];
        this.anchor.getLocationInWindow(anchorLocation);
        int[] textLocation = new int[2];
        activity.agreementTextView().getLocationInWindow(textLocation);
        // y is the top of the text's first line: the text's window top plus its baseline plus the
        // negative ascent; for example, top 500, baseline 40 and ascent -30 give 510.
        float y = textLocation[1] + activity.agreementTextView().getBaseline() + activity.agreementTextView().getPaint().getFontMetrics().ascent;
        boolean rtlLayout = activity.isRtlLayout();
        int x = anchorLocation[0];
        if (rtlLayout) {
            // In RTL layouts the popup's right edge lines up with the anchor's right edge: an
            // anchor at x 100 and 300 wide with a 120-wide popup gives x = 280.
            x = (anchorLocation[0] + this.anchor.getWidth()) - this.popupView.getMeasuredWidth();
        }
        PopupWindow popupWindow = activity.getMTipPopup();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        PopupWindow tipPopup = new PopupWindow(this.popupView, this.popupView.getMeasuredWidth(),
                this.popupView.getMeasuredHeight(), false);
        tipPopup.setTouchable(false);
        tipPopup.setBackgroundDrawable(new ColorDrawable(0));
        // Gravity.TOP | Gravity.LEFT, so x and y are offsets from the window's
        // top-left corner.
        tipPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, x, SizeUtils.roundPx((y - this.popupView.getMeasuredHeight()) - this.offset * 4));
        activity.setMTipPopup(tipPopup);
        this.popupView.announceForAccessibility(activity.getString(R.string.login_agreement_required));
        // Removing the task before posting it keeps at most one pending dismiss, so a repeated tip
        // restarts the 4-second timer.
        activity.agreementTextView().removeCallbacks(activity.getMDismissTipTask());
        activity.agreementTextView().postDelayed(activity.getMDismissTipTask(), 4000L);
    }
}
