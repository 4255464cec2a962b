/*
 * Passes support-library fragment lifecycle events on to a shared set of FragmentCallback
 * listeners. One process-wide instance comes from getInstance. registerActivity attaches that
 * instance to a FragmentActivity's fragment manager. After that, each destroyed, pre-attached,
 * resumed or view-destroyed event goes to every listener registered at that moment. Activities
 * that are not FragmentActivity instances are ignored by both registerActivity and
 * unregisterActivity.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.bugly.common.util.ClassUtil;

import java.util.concurrent.CopyOnWriteArraySet;

public class FragmentLifecycleMonitor extends FragmentManager.FragmentLifecycleCallbacks implements ActivityMonitor{

    public static final String FRAGMENT_ACTIVITY_CLASS_NAME = "androidx.fragment.app.FragmentActivity";

    /**
     * Copy-on-write lets listeners be added or removed from any thread, even from inside a
     * callback, while an event loop is iterating. A set keeps each listener once.
     */
    public final CopyOnWriteArraySet<FragmentCallback> callbacks = new CopyOnWriteArraySet<>();

    public FragmentLifecycleMonitor() {
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * ensures it is built once.
     */
    public static final class InstanceHolder {

        public static final FragmentLifecycleMonitor INSTANCE = new FragmentLifecycleMonitor();

    }

    public static FragmentLifecycleMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void addCallback(FragmentCallback callback) {
        // Null is dropped here so the dispatch loops never call a null listener.
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    @Override
    public void removeCallback(FragmentCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void registerActivity(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = ((FragmentActivity) activity);
            FragmentManager manager =fragmentActivity.getSupportFragmentManager();
            // adds this monitor as recursive callbacks straight to the manager's dispatcher
            manager.m.a.add(new androidx.fragment.app.z_2.a_2(this,true));
        }
    }

    @Override
    public void unregisterActivity(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = ((FragmentActivity) activity);
            FragmentManager manager =fragmentActivity.getSupportFragmentManager();
            manager.unregisterFragmentLifecycleCallbacks(this);
        }
    }

    @Override
    public boolean isFragmentActivity(Activity activity) {
        return ClassUtil.objectIsInstanceClass(activity, FRAGMENT_ACTIVITY_CLASS_NAME);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment fragment) {
        super.onFragmentDestroyed(fm, fragment);
        for (FragmentCallback callback:callbacks) {
            callback.onFragmentDestroyed(fragment);
        }
    }

    @Override
    public void onFragmentPreAttached(FragmentManager fm, Fragment fragment, Context context) {
        super.onFragmentPreAttached(fm, fragment, context);
        for (FragmentCallback callback:callbacks) {
            // Listeners get only the fragment; the context argument is not passed on.
            callback.onFragmentPreAttached(fragment);
        }
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment fragment) {
        super.onFragmentResumed(fm, fragment);
        for (FragmentCallback callback:callbacks) {
            callback.onFragmentResumed(fragment);
        }
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment fragment) {
        super.onFragmentViewDestroyed(fm, fragment);
        // Listeners receive the fragment's view rather than the fragment, and if getView returns
        // null no listener hears of this event.
        View view = fragment.getView();
        if (view != null) {
            for (FragmentCallback callback : callbacks) {
                callback.onFragmentViewDestroyed(view);
            }
        }
    }

}
