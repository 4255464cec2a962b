/*
 * Passes fragment callbacks to a set of ActivityMonitor adapters and feeds those adapters activity
 * create and destroy events. The first register call runs start, which adds the adapters, adding
 * the Android O one only on O or later. start then hooks lifecycleAdapter into AppStateDispatcher.
 * Each registered callback goes to every current adapter. unregister takes it back out and calls
 * stop once no listeners remain. stop unhooks activity events and removes the adapters. Lifecycle
 * events always read the singleton's adapters, even when the manager was built separately.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;

import com.tencent.bugly.common.utils.AndroidVersion;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public class FragmentCallbackManager {

    public static final String TAG = "FragmentCallbackManager";

    public ActivityLifecycleAdapter lifecycleAdapter = new ActivityLifecycleAdapter();
    /**
     * Copy-on-write sets let register and unregister run while lifecycle events iterate them, and
     * they ignore duplicates, so adding an adapter or callback twice has no effect.
     */
    public CopyOnWriteArraySet<ActivityMonitor> adapters = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<FragmentCallback> listeners = new CopyOnWriteArraySet<>();
    public final AtomicBoolean started = new AtomicBoolean(false);

    public static FragmentCallbackManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public FragmentCallbackManager() {

    }

    public static final class SingletonHolder {
        public static final FragmentCallbackManager INSTANCE = new FragmentCallbackManager();
    }

    public void register(FragmentCallback fragmentCallback) {
        if (fragmentCallback == null) {
            return;
        }
        listeners.add(fragmentCallback);
        // Starting before the loop fills adapters, so even the first callback reaches every
        // adapter.
        if (!started.get()) {
            start();
        }
        for (ActivityMonitor adapter : adapters) {
            adapter.addCallback(fragmentCallback);
        }
    }

    public void unregister(FragmentCallback fragmentCallback) {
        if (fragmentCallback == null) {
            return;
        }
        // While stopped the call does nothing, so the callback is not removed from listeners.
        if (!started.get()) {
            return;
        }

        listeners.remove(fragmentCallback);
        for (ActivityMonitor adapter : adapters) {
            adapter.removeCallback(fragmentCallback);
        }
        // Removing the last listener, for example going from one to zero, stops the manager; a
        // later register starts it again.
        if (listeners.size() == 0) {
            stop();
        }
    }

    /**
     * Forwards activity events only to adapters whose canHandle accepts that activity.
     */
    public static class ActivityLifecycleAdapter extends ActivityLifecycleListener {

        @Override
        public void onCreate(final Activity activity) {
            for (ActivityMonitor adapter : SingletonHolder.INSTANCE.adapters) {
                if (adapter.canHandle(activity)) {
                    adapter.onActivityCreated(activity);
                }
            }
        }

        @Override
        public void onDestroy(Activity activity) {
            for (ActivityMonitor adapter : SingletonHolder.INSTANCE.adapters) {
                if (adapter.canHandle(activity)) {
                    adapter.onActivityDestroyed(activity);
                }
            }
        }
    }

    public void start() {
        if (started.get()) {
            return;
        }
        started.compareAndSet(false, true);
        // Each adapter is added in its own try block. A Throwable from one only logs a warning,
        // and the rest are still added.
        try {
            if (AndroidVersion.isOverO()) {
                adapters.add(AndroidOFragmentAdapter.getInstance());
            }
        } catch (Throwable e) {
            BuglyLog.logger.w(TAG, "AndroidOFragmentLifecycleAdapter start failed");
        }
        try {
            adapters.add(FragmentLifecycleTracker.getInstance());
        } catch (Throwable e) {
            BuglyLog.logger.w(TAG, "AndroidXFragmentLifecycleAdapter start failed");
        }
        try {
            adapters.add(FragmentLifecycleMonitor.getInstance());
        } catch (Throwable e) {
            BuglyLog.logger.w(TAG, "AndroidV4FragmentLifecycleAdapter start failed");
        }
        // Hooking activity events after the adapters are added means the first onCreate already
        // finds them.
        AppStateDispatcher.ActivityCallbacks.register(lifecycleAdapter);
        BuglyLog.logger.i(TAG, "start success");
    }

    public final void stop() {
        if (!started.get()) {
            return;
        }
        started.compareAndSet(true, false);
        // Activity events are unhooked before the adapters are removed, so no event is forwarded
        // while removal runs.
        AppStateDispatcher.ActivityCallbacks.unregister(lifecycleAdapter);
        try {
            adapters.remove(AndroidOFragmentAdapter.getInstance());
        } catch (Throwable e) {
            BuglyLog.logger.w(TAG, "AndroidOFragmentLifecycleAdapter stop failed");
        }
        try {
            adapters.remove(FragmentLifecycleTracker.getInstance());
        } catch (Throwable e) {
            BuglyLog.logger.w(TAG, "AndroidXFragmentLifecycleAdapter stop failed");
        }
        try {
            adapters.remove(FragmentLifecycleMonitor.getInstance());
        } catch (Throwable e) {
            BuglyLog.logger.w(TAG, "AndroidV4FragmentLifecycleAdapter stop failed");
        }
        BuglyLog.logger.i(TAG, "stop success");
    }

}
