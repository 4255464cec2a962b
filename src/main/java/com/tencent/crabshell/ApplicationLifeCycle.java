/*
 * Declares the lifecycle callbacks that an Application forwards to a delegate, each receiving that
 * Application.
 */
package com.tencent.crabshell;

import android.app.Application;

public abstract class ApplicationLifeCycle {

    abstract void attachBaseContext(Application application);

    abstract void onCreate(Application application);

    public abstract void onLowMemory(Application application);
}
