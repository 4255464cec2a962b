// Stand-in for the Tencent qqdownloader notification SDK, which no registry serves: the callbacks
// (weakly held) that notification events are told to.
package com.tencent.qqdownloader.notification.lifecycle;

import com.tencent.qqdownloader.notification.QDNotification;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NotificationLifecycleRegistry {
    private static final NotificationLifecycleRegistry INSTANCE = new NotificationLifecycleRegistry();

    /** Guarded by itself. Cleared references are dropped when a callback is added or removed. */
    public final List<WeakReference<QDNotificationLifecycleCallback>> callbacks = new ArrayList<>();

    public static NotificationLifecycleRegistry getInstance() {
        return INSTANCE;
    }

    public void add(QDNotificationLifecycleCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (callbacks) {
            prune(null);
            for (WeakReference<QDNotificationLifecycleCallback> ref : callbacks) {
                if (ref.get() == callback) {
                    return;
                }
            }
            callbacks.add(new WeakReference<>(callback));
        }
    }

    public void remove(QDNotificationLifecycleCallback callback) {
        synchronized (callbacks) {
            prune(callback);
        }
    }

    private void prune(QDNotificationLifecycleCallback callback) {
        Iterator<WeakReference<QDNotificationLifecycleCallback>> it = callbacks.iterator();
        while (it.hasNext()) {
            QDNotificationLifecycleCallback c = it.next().get();
            if (c == null || c == callback) {
                it.remove();
            }
        }
    }

    private List<QDNotificationLifecycleCallback> snapshot() {
        List<QDNotificationLifecycleCallback> out = new ArrayList<>();
        synchronized (callbacks) {
            for (WeakReference<QDNotificationLifecycleCallback> ref : callbacks) {
                QDNotificationLifecycleCallback c = ref.get();
                if (c != null) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    public void dispatchStart(int notifyId, QDNotification notification, int mode) {
        for (QDNotificationLifecycleCallback c : snapshot()) {
            c.onNotificationStart(notifyId, notification, mode);
        }
    }

    public void dispatchCreate(int notifyId, QDNotification notification, int mode) {
        for (QDNotificationLifecycleCallback c : snapshot()) {
            c.onNotificationCreate(notifyId, notification, mode);
        }
    }

    public void dispatchResume(int notifyId, QDNotification notification, int mode) {
        for (QDNotificationLifecycleCallback c : snapshot()) {
            c.onNotificationResume(notifyId, notification, mode);
        }
    }

    public void dispatchClick(int notifyId, QDNotification notification) {
        for (QDNotificationLifecycleCallback c : snapshot()) {
            c.onNotificationClick(notifyId, notification);
        }
    }

    public void dispatchCancel(int notifyId, QDNotification notification, int mode) {
        for (QDNotificationLifecycleCallback c : snapshot()) {
            c.onNotificationCancel(notifyId, notification, mode);
        }
    }

    public void dispatchException(int notifyId, QDNotification notification, Exception e) {
        for (QDNotificationLifecycleCallback c : snapshot()) {
            c.onNotificationException(notifyId, notification, e);
        }
    }
}
