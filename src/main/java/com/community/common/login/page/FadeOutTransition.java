package com.community.common.login.page;

import com.zendedex.community.R;

public final class FadeOutTransition {
    public static void applyCloseTransition(LoginBindWalletDialogActivity loginBindWalletDialogActivity) {
        // Type 0 is OVERRIDE_TRANSITION_OPEN and uses the same fade pair.
        loginBindWalletDialogActivity.overrideActivityTransition(0, R.anim.activity_fade_in, R.anim.activity_fade_out);
    }
}
