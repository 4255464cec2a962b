/*
 * Counts down on the send-code label of UpdatePwdFragment in one-second ticks, then turns it back
 * into an enabled resend button.
 */
package com.brilatia.aegon.pages;

import android.os.CountDownTimer;

import com.zendedex.community.R;

class UpdatePwdFragment$2 extends CountDownTimer {
    public final UpdatePwdFragment fragment;

    /**
     * paramLong is the total countdown length in milliseconds.
     */
    public UpdatePwdFragment$2(UpdatePwdFragment paramUpdatePwdFragment, long paramLong) {
        super(paramLong, 1000L);
        this.fragment = paramUpdatePwdFragment;
    }

    @Override
    public final void onFinish() {
        this.fragment.sendCodeTv.setText(R.string.send_verification_code_resend_tv);
        this.fragment.sendCodeTv.setEnabled(true);
    }

    @Override
    public final void onTick(long paramLong) {
        // Shows whole seconds left, truncated: 59400 ms remaining displays 59.
        this.fragment.sendCodeTv.setText(String.format(this.fragment.hostActivity.getString(R.string.verification_code_second_tv), Long.valueOf(paramLong / 1000L)));
    }
}
