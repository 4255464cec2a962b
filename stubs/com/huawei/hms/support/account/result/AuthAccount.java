// Stand-in for Huawei HMS Core (com.huawei.hms:hwid), which no registry serves: the signed-in
// Huawei account, of which the app reads the authorization code.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String authorizationCode;

    public AuthAccount(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
