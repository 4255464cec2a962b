// Stand-in for the Tencent qqdownloader notification SDK, which no registry serves: what a pop-up
// notification went through.
package com.tencent.qqdownloader.notification.lifecycle;

import com.tencent.qqdownloader.notification.QDNotification;

public interface QDNotificationLifecycleCallback {
    void onNotificationStart(int notifyId, QDNotification notification, int mode);

    void onNotificationCreate(int notifyId, QDNotification notification, int mode);

    void onNotificationResume(int notifyId, QDNotification notification, int mode);

    void onNotificationClick(int notifyId, QDNotification notification);

    void onNotificationCancel(int notifyId, QDNotification notification, int mode);

    void onNotificationException(int notifyId, QDNotification notification, Exception e);
}
