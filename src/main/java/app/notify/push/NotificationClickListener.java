/*
 * Handles a click on the notification activity's view. It notifies the registered lifecycle
 * callbacks, optionally fires the notification's content intent, finishes the activity and removes
 * the shown notification. The whole handler sits between the click tracker's before and after
 * hooks.
 */
package app.notify.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.view.View;

import com.brilatia.pop.QDNSActivity;
import com.tencent.qqdownloader.notification.QDNotification;
import com.tencent.qqdownloader.notification.lifecycle.QDNotificationLifecycleCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import com.tencent.qqdownloader.notification.lifecycle.NotificationLifecycleRegistry;
import tracking.ClickTracker;

public final class NotificationClickListener implements View.OnClickListener {
    public final PendingIntent contentIntent;
    public final QDNSActivity activity;
    public final QDNotification notification;

    public NotificationClickListener( QDNSActivity qDNSActivity, QDNotification qDNotification, PendingIntent pendingIntent) {
        this.activity = qDNSActivity;
        this.notification = qDNotification;
        this.contentIntent = pendingIntent;
    }

    @Override
    public void onClick( View view) {
        String tag = ClickTracker.TAG;
        ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.TrackerInstance;
        clickTracker.beforeClick(view);
        NotificationLifecycleRegistry lifecycleCallbacks = NotificationLifecycleRegistry.getInstance();
        QDNSActivity qDNSActivity = this.activity;
        int notifyId = qDNSActivity.getNotifyId();
        QDNotification qdNotification = this.notification;
        // Holds the lock on the registry's callback list while iterating. Callbacks whose weak
        // reference has been cleared are skipped. Because the try wraps the whole loop, a
        // throwable from one callback is printed and ends the loop, so later callbacks are not
        // notified, but the rest of the click handling still runs.
        synchronized (lifecycleCallbacks.callbacks) {
            try {
                Iterator<WeakReference<QDNotificationLifecycleCallback>> it =
                        ((ArrayList<WeakReference<QDNotificationLifecycleCallback>>) lifecycleCallbacks.callbacks).iterator();
                while (it.hasNext()) {
                    QDNotificationLifecycleCallback qDNotificationLifecycleCallback = it.next().get();
                    if (qDNotificationLifecycleCallback != null) {
                        qDNotificationLifecycleCallback.onNotificationClick(notifyId, qdNotification);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // The content intent is sent only when the notification asks for auto start. A cancelled
        // intent is printed, and the activity still finishes.
        if (this.notification.getAutoStartIntent()) {
            try {
                this.contentIntent.send();
            } catch (PendingIntent.CanceledException canceledException) {
                canceledException.printStackTrace();
            }
        }
        qDNSActivity.finishWithTransition(1);
        // Cancels by the same notify id that was passed to the callbacks; if the manager is null,
        // cancelling is skipped.
        NotificationManager notificationManager = (NotificationManager) qDNSActivity.getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.cancel(qDNSActivity.getNotifyId());
        }
        clickTracker.afterClick(view);
    }
}
