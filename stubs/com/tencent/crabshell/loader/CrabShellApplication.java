// Stand-in for Tencent CrabShell (the shell loader), which no registry serves: a plain Application
// that creates the ApplicationLike named by getApplicationLike() by reflection and forwards the
// application's lifecycle to it. No patch loading.
package com.tencent.crabshell.loader;

import android.app.Application;
import android.content.Context;

import com.tencent.crabshell.DefaultApplicationLike;

public abstract class CrabShellApplication extends Application {

    /** Time (ms) at which this application object was created. */
    public static long applicationCreateTime = System.currentTimeMillis();

    private DefaultApplicationLike applicationLike;

    public CrabShellApplication() {
        applicationCreateTime = System.currentTimeMillis();
    }

    /** Class name of the ApplicationLike that does the application's work. */
    public abstract String getApplicationLike();

    public DefaultApplicationLike getLike() {
        return applicationLike;
    }

    private DefaultApplicationLike createLike() {
        String name = getApplicationLike();
        if (name == null || name.isEmpty()) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(name, false, getClassLoader());
            return (DefaultApplicationLike) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create application like " + name, e);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        applicationLike = createLike();
        if (applicationLike != null) {
            applicationLike.attachBaseContext(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (applicationLike != null) {
            applicationLike.onCreate(this);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (applicationLike != null) {
            applicationLike.onLowMemory(this);
        }
    }
}
