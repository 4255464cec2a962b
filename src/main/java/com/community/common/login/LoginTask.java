/*
 * Captures a context, login platform, token info and callback so that a third-party login can run
 * later. When run, it forwards all four to LoginManager.loginWithThirdParty with an empty string
 * as the last argument.
 */
package com.community.common.login;

import android.content.Context;

import app.callback2.CallbackHolder;
import app.account.LoginPlatform;

public final class LoginTask implements Runnable {
    public final Context context;
    public final LoginPlatform callback;
    public final CallbackHolder.TokenInfo request;
    public final LoginCallback listener;

    public LoginTask(Context context, LoginPlatform loginPlatform, CallbackHolder.TokenInfo tokenInfo, LoginCallback loginCallback) {
        this.context = context;
        this.callback = loginPlatform;
        this.request = tokenInfo;
        this.listener = loginCallback;
    }

    @Override
    public final void run() {
        LoginManager.loginWithThirdParty(this.context, this.callback, this.request, this.listener, "");
    }
}
