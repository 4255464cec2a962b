package com.brilatia.aegon.aigc

import android.app.NotificationManager
import android.content.Context
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Popup
import logging.Logger2

/**
 * The one AIGC result notification (id 2222223) shown while the app was in the background, and
 * the popup it tells of.
 */
object AigcNotificationUtils {

    const val NOTIFICATION_ID = 2222223

    @JvmField
    val logger = Logger2("AigcNotificationUtils")

    @JvmField
    var currentPopup: Popup? = null

    /**
     * Removes the notification when it tells of a popup of this type ("task" or "role"), as the
     * page that lists them is now open.
     */
    @JvmStatic
    fun cancelNotification(type: String) {
        val popup = currentPopup ?: return
        if (popup.type != type) {
            return
        }
        val manager = CommunityApplicationLike.getContext()
            .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        manager?.cancel(NOTIFICATION_ID)
        currentPopup = null
        logger.info("cancel notification of $type")
    }
}
