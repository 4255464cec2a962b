/*
 * Runs a once-per-second countdown on an EditMeFragment's resend label. Each tick shows the whole
 * seconds left, and onFinish restores the resend text and re-enables the label. The fragment's
 * resendCodeView must already exist.
 */
package com.brilatia.aegon.pages;

import android.os.CountDownTimer;

import com.zendedex.community.R;

class EditMeCountDownTimer extends CountDownTimer {
    private final EditMeFragment fragment;

    public EditMeCountDownTimer(EditMeFragment fragment, long millisInFuture) {
        super(millisInFuture, 1000);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        EditMeFragment fragment = this.fragment;
        fragment.resendCodeView.setText(R.string.send_verification_code_resend_tv);
        fragment.resendCodeView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        EditMeFragment fragment = this.fragment;
        // Integer division truncates, so 4999 ms left shows 4.
        fragment.resendCodeView.setText(String.format(fragment.hostActivity.getString(R.string.verification_code_second_tv), (millisUntilFinished / 1000)));

    }
}
