package com.community.common.login.page;

import com.zendedex.community.R;

public final class FadeInTransition {
    public static void applyOpenTransition(LoginBindWalletDialogActivity loginBindWalletDialogActivity) {
        // Type 0 is OVERRIDE_TRANSITION_OPEN, and this call needs API 34.
        loginBindWalletDialogActivity.overrideActivityTransition(0, R.anim.activity_fade_in, R.anim.activity_fade_out);
    }
}
