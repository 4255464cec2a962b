/*
 * Packages one of four deferred actions as a Runnable, with kind fixed by the constructor used and
 * three untyped slots whose meaning depends on kind. Kind 0 stashes an event for the shared
 * EventStashManager. While the manager is not deferred, the event goes into its in-memory map;
 * otherwise it goes into the ObjectStore cache with a submitted write, and either way an
 * InstalledChecker is then scheduled. Kind 2 deletes one key from the JSON object stored under the
 * StashEvent type key in the "datong_storage" preferences. Kind 1 forwards its slots to the
 * owner's b field, and the default kind replays calls on a LifecycleCallback according to a
 * counter.
 */
package videoreport.staging;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzb;
import com.google.android.gms.internal.ads.ib2;
import com.google.android.gms.internal.ads.r33;
import com.google.android.gms.internal.ads.rk1;
import com.google.android.gms.internal.ads.t_2;
import com.google.android.gms.internal.ads.u_2;
import com.google.android.gms.measurement.internal.z0_2;
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner;

import org.json.JSONException;
import org.json.JSONObject;

import app.concurrent.ThreadUtils;
import stash.StashEvent;
import storage.LocalStorage;
import storage.ObjectStore;
import storage.RunnableCallable;

public final class ActionRunnable implements Runnable {
    /**
     * The three slots hold different objects per kind, and run() casts them back, so each slot
     * must hold the type its constructor stored or run() throws ClassCastException.
     */
    public final Object primary;
    public final Object payload;
    public final Object secondary;
    // Selects which action run() performs.
    public final int kind;

    /**
     * Reading the EventStashManager singleton here triggers its holder's static setup on first
     * use: the sender is created and the manager is registered as an activity listener.
     */
    public ActionRunnable(String stashKey,
                          StashEvent stashEvent) {
        this.kind = 0;
        EventStashManager stashManager = EventStashManager.InstanceHolder.INSTANCE;
        this.primary = stashManager;
        this.payload = stashKey;
        this.secondary = stashEvent;
    }

    public ActionRunnable(u_2 owner,
                          t_2 contentItem,
                          r33 callback) {
        this.kind = 1;
        this.payload = owner;
        this.secondary = contentItem;
        this.primary = callback;
    }

    /**
     * The type slot is fixed to StashEvent.class, so the deletion always targets the preferences
     * entry named for stash events.
     */
    public ActionRunnable(ObjectStore storage,
                          String key) {
        this.kind = 2;
        this.primary = storage;
        this.secondary = StashEvent.class;
        this.payload = key;
    }

    /**
     * The payload is the key under which this callback's saved state is looked up in the runner's
     * Bundle.
     */
    public ActionRunnable(com.google.android.gms.common.api.internal.zzb runner,
                          com.google.android.gms.common.api.internal.LifecycleCallback callback) {
        this.kind = 3;
        this.primary = runner;
        this.secondary = callback;
        this.payload = "ConnectionlessLifecycleHelper";
    }

    @Override
    public final void run() {
        // Stays null unless the default case finds a saved Bundle, so the callback can receive
        // null.
        Bundle bundle = null;
        switch (this.kind) {
            case 0:
                EventStashManager stashManager = (EventStashManager) this.primary;
                String stashKey = (String) this.payload;
                StashEvent stashEvent = (StashEvent) this.secondary;
                stashManager.getClass();
                if (VideoReportInner.getInstance()
                                    .isDebugMode()) {
                    z0_2.h("EventStashManager",
                           "realStashEvent, stash event, stashKey: " + stashKey + ", stashEvent: " + stashEvent);
                }
                // While not deferred, the event waits in pendingEvents keyed by stashKey, and a
                // second stash with the same key replaces the first until flushPending hands them
                // on.
                if (!stashManager.deferred) {
                    stashManager.pendingEvents.put(stashKey, stashEvent);
                } else {
                    ObjectStore storage =
                            (ObjectStore) stashManager.sender.b;
                    storage.getClass();
                    // Only the persistent path checks the key: a null or empty key throws before
                    // anything is registered or cached.
                    if (TextUtils.isEmpty(stashKey)) {
                        throw new IllegalArgumentException("Illegal object id!");
                    }
                    storage.registerType(stashEvent.getClass());
                    // The cache update and the write submission happen under the cache lock, so
                    // concurrent stashes reach the map one at a time.
                    synchronized (storage.cache) {
                        storage.cache.get(storage.keyMapper.keyFor(StashEvent.class))
                                     .put(stashKey, stashEvent);
                        ib2 callable =
                                new ib2(storage, stashEvent, stashKey);
                        ObjectStore.submit(new RunnableCallable(callable));
                    }
                }
                // Runs on both paths, after the event has been recorded.
                ThreadUtils.runInBackground(new InstalledChecker(stashManager));
                return;
            case 1:
                u_2 owner = (u_2) this.payload;
                owner.getClass();
                int i = rk1.a;
                owner.b.r0(
                        (t_2) this.secondary,
                        (r33) this.primary);
                return;
            case 2:
                ObjectStore storage = (ObjectStore) this.primary;
                String key2 = (String) this.payload;
                LocalStorage localStorage = storage.localStorage;
                String concat = localStorage.keyNamer.keyFor(
                        (Class) this.secondary);
                // Mode 0 is Context.MODE_PRIVATE. A missing entry yields null, and null or empty
                // text leaves nothing to delete.
                String s = localStorage.context.getSharedPreferences("datong_storage", 0).getString(
                        concat,
                        null);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject =
                                new JSONObject(s);
                        // Removing an absent key leaves the object unchanged, but it is still
                        // written back.
                        jsonObject.remove(key2);
                        localStorage.saveString(
                                concat,
                                jsonObject.toString());
                        return;
                    } catch (JSONException e) {
                        z0_2.d(
                                "SpService",
                                "json parse failure, error: " + e.getLocalizedMessage());
                        return;
                    } catch (Error e2) {
                        z0_2.d(
                                "SpService",
                                "deleteObject, error: " + e2.getLocalizedMessage());
                        return;
                    }
                }
                return;
            default:
                com.google.android.gms.common.api.internal.zzb runnable
                        = (zzb) this.primary;
                com.google.android.gms.common.api.internal.LifecycleCallback
                        lifecycleCallback =
                        (LifecycleCallback) this.secondary;
                // The counter d works as a level, and each threshold reached adds one more call,
                // in the order c, f, d, g. For example, d = 3 calls c with the saved Bundle, then
                // f, then d, while d = 0 calls nothing.
                if (runnable.d > 0) {
                    Bundle bundle2 = runnable.e;
                    if (bundle2 != null) {
                        // Reads the nested Bundle under the ConnectionlessLifecycleHelper key;
                        // when it is absent, c receives null.
                        bundle = bundle2.getBundle((String) this.payload);
                    }
                    lifecycleCallback.c(bundle);
                }
                if (runnable.d >= 2) {
                    lifecycleCallback.f();
                }
                if (runnable.d >= 3) {
                    lifecycleCallback.d();
                }
                if (runnable.d >= 4) {
                    lifecycleCallback.g();
                }
                if (runnable.d >= 5) {
                    lifecycleCallback.getClass();
                    return;
                }
                return;
        }
    }
}
