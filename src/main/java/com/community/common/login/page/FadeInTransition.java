package com.community.common.login.page;

import com.zendedex.community.R;

public final class FadeInTransition {
    public static void applyOpenTransition(LoginBindWalletDialogActivity loginBindWalletDialogActivity) {
        // Type 1 is OVERRIDE_TRANSITION_CLOSE, and this call needs API 34.
        loginBindWalletDialogActivity.overrideActivityTransition(1, R.anim.activity_fade_in, R.anim.activity_fade_out);
    }
}
