/*
 * Posts the built popup notification when run, with the popup adapter's notifyId as the id; the
 * adapter must be non-null by then.
 */
package com.brilatia.aegon.push.base

import com.tencent.qqdownloader.notification.QDNotification
import com.tencent.qqdownloader.notification.QDNotificationManager

class NotifyRunnable(
    val notificationManager: QDNotificationManager,
    val popUpAdapter: BasePopUpAdapter?,
    val builder: QDNotification.Builder
) : Runnable {

    override fun run() {
        notificationManager.notify(
            popUpAdapter!!.notifyId,
            builder.build()
        )
    }
}
