/*
 * Every LifecycleCallbacks method has an empty body, so a subclass passed to
 * LifecycleRegistry.register still receives all nine events but reacts only to those it overrides.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;

/**
 * AppStateDispatcher.LifecycleCallbacks with nothing done by default, so a listener overrides only
 * the events it needs.
 */
public abstract class ActivityLifecycleListener implements AppStateDispatcher.LifecycleCallbacks {
    /**
     * Called right after onStart of the activity that brought the app forward.
     */
    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onPostCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
