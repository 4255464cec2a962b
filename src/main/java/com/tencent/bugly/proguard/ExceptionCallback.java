/*
 * Callback interface through which code is handed an Exception it raised.
 */
package com.tencent.bugly.proguard;

public interface ExceptionCallback {
    void onError(Exception exception);
}
