/*
 * Relays AndroidX fragment lifecycle events to a set of FragmentCallback listeners. A caller can
 * test an activity with isSupportedActivity, then call registerFragmentCallbacks so that its
 * support fragment manager invokes the onFragment* overrides below. Each override forwards the
 * fragment, or on view destruction its view, to every listener. The shared instance comes from
 * getInstance.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.bugly.common.util.ClassUtil;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public class FragmentLifecycleTracker extends FragmentManager.FragmentLifecycleCallbacks implements ActivityMonitor {
    public static final String FRAGMENT_ACTIVITY_CLASS_NAME = "androidx.fragment.app.FragmentActivity";
    /**
     * Copy-on-write set: duplicate listeners collapse to one, and each dispatch loop walks a
     * snapshot, so a listener added or removed during dispatch only sees the change from the next
     * event on.
     */
    public final CopyOnWriteArraySet<FragmentCallback> listeners;

    /**
     * Holder class: the JVM builds the instance when this class is first touched, which is the
     * first getInstance call, with class initialisation making that thread-safe.
     */
    public static final class InstanceHolder {
        public static final FragmentLifecycleTracker instance = new FragmentLifecycleTracker();
    }

    public FragmentLifecycleTracker() {
        this.listeners = new CopyOnWriteArraySet();
    }

    public static FragmentLifecycleTracker getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void addListener(FragmentCallback listener) {
        // Null listeners are dropped here, so the dispatch loops never call through a null entry.
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void removeListener(FragmentCallback listener) {
        this.listeners.remove(listener);
    }

    @Override
    public boolean isSupportedActivity(Activity activity) {
        // The test is made against the class name in FRAGMENT_ACTIVITY_CLASS_NAME rather than by
        // an instanceof check.
        return ClassUtil.objectIsInstanceClass(activity, FRAGMENT_ACTIVITY_CLASS_NAME);
    }

    @Override
    public void registerFragmentCallbacks(Activity activity) {
        // Activities that are not FragmentActivity have no support fragment manager and are
        // skipped without error.
        if (activity instanceof FragmentActivity) {
            // Adds this tracker directly to the manager's callback dispatcher, including child fragments
            ((FragmentActivity) activity).getSupportFragmentManager().m.a
                    .add(new androidx.fragment.app.z_2.a_2(this, true));
        }
    }

    @Override
    public void unregisterFragmentCallbacks(Activity activity) {
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
        }
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        // The base callback runs first, and then listeners receive only the fragment, not the
        // manager.
        super.onFragmentDestroyed(fm, f);
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((FragmentCallback) it.next()).onFragmentDestroyed(f);
        }
    }

    @Override
    public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentPreAttached(fm, f, context);
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((FragmentCallback) it.next()).onFragmentPreAttached(f);
        }
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((FragmentCallback) it.next()).onFragmentResumed(f);
        }
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentViewDestroyed(fm, f);
        // Listeners receive the fragment's view instead of the fragment. If getView returns null,
        // no listener hears about this event at all.
        View view = f.getView();
        if (view != null) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((FragmentCallback) it.next()).onFragmentViewDestroyed(view);
            }
        }
    }
}
