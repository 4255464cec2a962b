// Stand-in for Huawei HMS Core (com.huawei.hms:hwid), which no registry serves. Sign-in services
// are not rebuilt: there is no Huawei account on this device, so every sign-in result is a
// failure (status 2001, the kit's "not signed in").
package com.huawei.hms.support.account;

import android.content.Intent;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;

import tasks.Task2;

public final class AccountAuthManager {
    public static final int STATUS_SIGN_IN_UNAVAILABLE = 2001;

    private AccountAuthManager() {
    }

    /** The result of a sign-in activity: always the failure, as no HMS Core is present. */
    public static Task2<AuthAccount> parseAuthResultFromIntent(Intent data) {
        final ApiException error = new ApiException(STATUS_SIGN_IN_UNAVAILABLE, "HMS Core is not available");
        return new Task2<AuthAccount>() {
            @Override
            public Exception getException() {
                return error;
            }

            @Override
            public AuthAccount getResult() {
                return null;
            }

            @Override
            public boolean isSuccessful() {
                return false;
            }
        };
    }
}
