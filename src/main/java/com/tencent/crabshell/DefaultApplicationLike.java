/*
 * Keeps the Application given to attachBaseContext in a static field so any code can later fetch
 * it through getApplication, and supplies one shared lifecycle delegate through getInstance.
 * getApplication returns null until some instance has received attachBaseContext.
 */
package com.tencent.crabshell;

import android.app.Application;

public class DefaultApplicationLike extends ApplicationLifeCycle {

    private static volatile Application application;
    private static volatile ApplicationLifeCycle mApp;

    public static Application getApplication() {
        return DefaultApplicationLike.application;
    }

    /**
     * Creates the instance on the first call under a lock, checking again inside the lock so two
     * racing threads still build only one; the volatile field lets other threads see it fully
     * built.
     */
    public static ApplicationLifeCycle getInstance() {
        if (DefaultApplicationLike.mApp == null) {
            synchronized (ApplicationLifeCycle.class) {
                if (DefaultApplicationLike.mApp == null) {
                    DefaultApplicationLike.mApp = new DefaultApplicationLike();
                }
            }
        }

        return DefaultApplicationLike.mApp;
    }

    @Override
    public void attachBaseContext(Application application) {
        // The field is static, so whichever instance receives the call sets the Application for
        // every caller.
        DefaultApplicationLike.application = application;

    }

    @Override
    public void onCreate(Application application) {
    }

    @Override
    public void onLowMemory(Application application) {

    }
}
