// Stand-in for the Tencent qqdownloader notification SDK, which no registry serves: notifications go
// out as plain system notifications. The SDK's floating pop-up window is not rebuilt: a pop-up
// request is answered with onNotificationException, so callers fall back to their own path.
package com.tencent.qqdownloader.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.tencent.qqdownloader.notification.lifecycle.NotificationLifecycleRegistry;
import com.tencent.qqdownloader.notification.lifecycle.QDNotificationLifecycleCallback;

public class QDNotificationManager {
    static final String CHANNEL_ID = "qd_notification";
    private static final String TAG = "QDNotificationManager";
    private static volatile QDNotificationManager sDefault;

    private volatile boolean useSystemNotification = true;
    private volatile boolean useFloatNotification = false;
    private volatile NotificationLayoutAdapter layoutAdapter;

    public static QDNotificationManager gDefault() {
        if (sDefault == null) {
            synchronized (QDNotificationManager.class) {
                if (sDefault == null) {
                    sDefault = new QDNotificationManager();
                }
            }
        }
        return sDefault;
    }

    /** Pop-up notifications are offered from Android 6.0 on. */
    public static boolean supportAndroidVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public void setUseSystemNotification(boolean use) {
        useSystemNotification = use;
    }

    public void setUseFloatNotification(boolean use) {
        useFloatNotification = use;
    }

    public boolean isUseSystemNotification() {
        return useSystemNotification;
    }

    public boolean isUseFloatNotification() {
        return useFloatNotification;
    }

    public void setLayoutAdapter(NotificationLayoutAdapter adapter) {
        layoutAdapter = adapter;
    }

    public NotificationLayoutAdapter getLayoutAdapter() {
        return layoutAdapter;
    }

    public void addLifecycleCallback(QDNotificationLifecycleCallback callback) {
        NotificationLifecycleRegistry.getInstance().add(callback);
    }

    public void removeLifecycleCallback(QDNotificationLifecycleCallback callback) {
        NotificationLifecycleRegistry.getInstance().remove(callback);
    }

    public void notify(int notifyId, QDNotification notification) {
        NotificationLifecycleRegistry registry = NotificationLifecycleRegistry.getInstance();
        if (notification == null) {
            return;
        }
        if (useFloatNotification && supportAndroidVersion()) {
            NotificationLog.debug(TAG, "floating pop-up is not available, id " + notifyId);
            registry.dispatchException(notifyId, notification,
                    new UnsupportedOperationException("floating pop-up notifications are not available"));
            return;
        }
        if (!useSystemNotification) {
            return;
        }
        Context context = currentApplication();
        NotificationManager manager = context == null ? null
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            registry.dispatchException(notifyId, notification, new IllegalStateException("no notification service"));
            return;
        }
        registry.dispatchStart(notifyId, notification, 0);
        manager.notify(notifyId, buildSystemNotification(context, manager, notification));
    }

    public void cancel(int notifyId) {
        Context context = currentApplication();
        NotificationManager manager = context == null ? null
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notifyId);
        }
    }

    static Notification buildSystemNotification(Context context, NotificationManager manager, QDNotification n) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                        new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(n.getSmallIcon() != 0 ? n.getSmallIcon() : android.R.drawable.stat_notify_more)
                .setContentTitle(n.getContentTitle())
                .setContentText(n.getContentText())
                .setAutoCancel(true);
        if (n.getContentIntent() != null) {
            builder.setContentIntent(n.getContentIntent());
        }
        if (n.getLargeIcon() != null) {
            builder.setLargeIcon(n.getLargeIcon());
            if (n.needBigPictureStyle()) {
                builder.setStyle(new Notification.BigPictureStyle().bigPicture(n.getLargeIcon()));
            }
        }
        if (n.getAutoCancelTime() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setTimeoutAfter(n.getAutoCancelTime());
        }
        return builder.build();
    }

    /** The process's application, read from the framework's ActivityThread. */
    static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (Exception e) {
            return null;
        }
    }
}
