package com.community.common.login.page;

import android.app.Activity;

import com.zendedex.community.R;

public final class FadeOutTransition {
    public static void applyCloseTransition(LoginBindWalletDialogActivity loginBindWalletDialogActivity) {
        // OVERRIDE_TRANSITION_CLOSE uses the same fade pair as the open transition.
        loginBindWalletDialogActivity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.activity_fade_in, R.anim.activity_fade_out);
    }
}
