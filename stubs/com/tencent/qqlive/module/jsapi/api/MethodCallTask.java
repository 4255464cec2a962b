// Stand-in for the Tencent qqlive jsapi library (JS-to-Java bridge), which no registry serves: the
// types that the decompiled JsApiBridge and the app call, written from those callers.
package com.tencent.qqlive.module.jsapi.api;

import android.util.Log;

import java.lang.reflect.Method;

/** Runs a void API method on the main thread; a failure is logged, the page already got 200. */
public final class MethodCallTask implements Runnable {
    private final Method method;
    private final Object target;
    private final Object[] args;

    public MethodCallTask(Method method, Object target, Object[] args) {
        this.method = method;
        this.target = target;
        this.args = args;
    }

    @Override
    public void run() {
        try {
            method.invoke(target, args);
        } catch (Exception e) {
            Log.e("JSAPI-CALL", "method execute error: " + method.getName(), e);
        }
    }
}
