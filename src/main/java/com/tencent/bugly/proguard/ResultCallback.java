/*
 * Single-method callback that delivers a result as an untyped Object.
 */
package com.tencent.bugly.proguard;

public interface ResultCallback {
    void onResult(Object object);
}
