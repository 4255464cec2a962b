/*
 * Holds stashed events in memory and hands them to a shared sender in batches; its holder creates
 * the single instance on first use. The sender is created once, under a lock on
 * ErrorReporter.class, and kept in x33.c. The manager also registers with ActivityMonitor, so each
 * resumed activity schedules an InstalledChecker on a background thread.
 */
package videoreport.staging;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.x33;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.globals.AppContextHolder;
import app.concurrent.ThreadUtils;
import lifecycle.ActivityListener;
import lifecycle.ActivityMonitor;
import app.image2.ErrorReporter;

public final class EventStashManager
        extends ActivityListener {
    /**
     * Keyed by stash key; ActionRunnable kind 0 writes to it and flushPending drains it.
     */
    public ConcurrentHashMap pendingEvents;
    // Once set, stashed events go straight to persistent storage.
    public volatile boolean deferred;
    public x33 sender;

    // Hands all pending events to the sender in one batch.
    public static void flushPending(EventStashManager mgr) {
        // The copy is taken under the map's lock and the sender is called outside it; when nothing
        // is pending, the sender is not called at all.
        Map snapshot = null;
        synchronized (mgr.pendingEvents) {
            if (!mgr.pendingEvents.isEmpty()) {
                snapshot =
                        new HashMap(mgr.pendingEvents);
                mgr.pendingEvents.clear();
            }
        }
        if (snapshot != null) {
            ArrayList keys =
                    new ArrayList(snapshot.keySet());
            ArrayList values =
                    new ArrayList(snapshot.values());
            // Both lists come from the same HashMap snapshot, so the value at index i belongs to
            // the key at index i.
            mgr.sender.a(values, keys);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        ThreadUtils.runInBackground(new InstalledChecker(this));
    }

    public static final class InstanceHolder {
        public static final EventStashManager INSTANCE;

        static {
            EventStashManager manager = new EventStashManager();
            INSTANCE = manager;
            manager.pendingEvents = new ConcurrentHashMap();
            Context context = AppContextHolder.context;
            // Checked again inside the lock so two threads racing here create only one sender.
            if (x33.c == null) {
                synchronized (ErrorReporter.class) {
                    if (x33.c == null) {
                        x33.c = new x33(context, 1);
                    }
                }
            }
            manager.sender = x33.c;
            String tag = ActivityMonitor.TAG;
            ActivityMonitor.Holder.INSTANCE.addListener(manager);
        }
    }
}
