/*
 * Keeps one static list of LifecycleCallbacks and, on a registration that finds an Application
 * context, installs an Android activity-lifecycle callback that forwards each activity event to
 * every listener in turn. A count of started activities turns the first start into onForeground
 * and the stop that brings the count back to zero into onBackground.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the monitors about the app's activities and about the app going to the foreground (its
 * first activity started) or the background (its last started activity stopped). It hooks into the
 * application of AppContextHolder when the first listener registers.
 */
public final class AppStateDispatcher {
    private AppStateDispatcher() {
    }

    /** The events a monitor can hear. */
    public interface LifecycleCallbacks {
        void onForeground();

        void onBackground();

        void onCreate(Activity activity);

        void onPostCreate(Activity activity);

        void onStart(Activity activity);

        void onResume(Activity activity);

        void onPause(Activity activity);

        void onStop(Activity activity);

        void onDestroy(Activity activity);
    }

    /** The registered listeners; events go to them in the order they registered. */
    public static final class LifecycleRegistry {
        /**
         * Copy-on-write: each event loops over the list as it was when the event began, so adding
         * or removing a listener during delivery takes effect from the next event.
         */
        static final CopyOnWriteArrayList<LifecycleCallbacks> listeners = new CopyOnWriteArrayList<>();
        private static Application hooked;
        /**
         * Activities between onActivityStarted and onActivityStopped since the hook was installed;
         * hook resets it to zero.
         */
        private static int startedCount;

        private LifecycleRegistry() {
        }

        public static void register(LifecycleCallbacks callbacks) {
            // addIfAbsent refuses a listener already in the list, so none hears an event twice.
            // Hooking is tried only when a new listener is added, and a later registration retries
            // it if the context was not an Application.
            if (callbacks != null && listeners.addIfAbsent(callbacks)) {
                hook(AppContextHolder.getContext());
            }
        }

        public static void unregister(LifecycleCallbacks callbacks) {
            // Only drops the listener; the installed Android callback stays.
            listeners.remove(callbacks);
        }

        private static synchronized void hook(Context context) {
            // Skips a second hook on the same application and any context that is not an
            // Application, null included.
            if (hooked == context || !(context instanceof Application)) {
                return;
            }
            hooked = (Application) context;
            startedCount = 0;
            hooked.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    for (LifecycleCallbacks l : listeners) {
                        l.onCreate(activity);
                    }
                }

                @Override
                public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                    for (LifecycleCallbacks l : listeners) {
                        l.onPostCreate(activity);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Example: with nothing started, the first start sees 0, sets cameForward and
                    // leaves the count at 1; a second activity starting over it sees 1 and stays
                    // silent.
                    boolean cameForward = startedCount++ == 0;
                    for (LifecycleCallbacks l : listeners) {
                        l.onStart(activity);
                        // Each listener gets onForeground right after its own onStart, before the
                        // next listener hears either.
                        if (cameForward) {
                            l.onForeground();
                        }
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    for (LifecycleCallbacks l : listeners) {
                        l.onResume(activity);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    for (LifecycleCallbacks l : listeners) {
                        l.onPause(activity);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Example: with 2 started, a stop leaves 1 and no onBackground; the next stop
                    // leaves 0 and fires it. Checking for a count above zero keeps it from going
                    // negative when an activity started before the hook stops.
                    boolean wentBack = startedCount > 0 && --startedCount == 0;
                    for (LifecycleCallbacks l : listeners) {
                        l.onStop(activity);
                        if (wentBack) {
                            l.onBackground();
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    for (LifecycleCallbacks l : listeners) {
                        l.onDestroy(activity);
                    }
                }
            });
        }
    }
}
