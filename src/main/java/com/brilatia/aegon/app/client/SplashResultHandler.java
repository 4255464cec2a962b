/*
 * Kotlin two-argument callback that turns a splash request outcome into an onResult call on
 * AppStartCallbacks. The second argument is an error code string, which is either passed on as is
 * or translated into a user-facing message.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;
import android.text.TextUtils;

import com.brilatia.aegon.main.activity.AppStartCallbacks;
import com.brilatia.aegon.network.server.ServerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SplashResultHandler implements Function2 {
    public final ClientConfigManager helper;
    public final ClientConfigManager.ResultCallback callback;

    public SplashResultHandler(ClientConfigManager clientConfigManager, AppStartCallbacks appStartCallbacks) {
        this.helper = clientConfigManager;
        this.callback = appStartCallbacks;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String message;
        Unit unit;
        Integer num = (Integer) obj;
        String value = (String) obj2;
        this.helper.getClass();
        ClientConfigManager.ResultCallback resultCallback = this.callback;
        // SPLASH_FAILURE is passed through unchanged, and a null or empty value is passed as is.
        // Any other value is mapped through ServerUtils.getErrorMessage with the manager's
        // context.
        if (value == null || !TextUtils.equals("SPLASH_FAILURE", value)) {
            if (!TextUtils.isEmpty(value)) {
                ClientConfigManager clientConfigManager = this.helper;
                Context context = clientConfigManager.context;
                message = ServerUtils.getErrorMessage(context, value);
            } else {
                message = value;
            }
            ((AppStartCallbacks) resultCallback).onResult(message, false);
            unit = Unit.INSTANCE;
        } else {
            ((AppStartCallbacks) resultCallback).onResult(value, false);
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
