/*
 * Converts a Firebase message into the app's RemotePushData, or returns null when the push is
 * dropped. Data keys supply the images, the jump link, the push id and an optional target package.
 * The notification title and body are read from the message's intent extras. A push that names a
 * target package is dropped when that package is not reported as installed.
 */
package app.push2

import android.content.Intent
import app.booster.task.AppUtils
import com.brilatia.aegon.push.Content
import com.brilatia.aegon.push.PullInfo
import com.brilatia.aegon.push.RemotePushData
import com.community.application.CommunityApplicationLike
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import logging.Logger2

object PushMessageMapper {

    val logger = Logger2("FirebaseMessagingManager")

    val lazyValue: Lazy<FirebaseMessaging> = lazy { FirebaseMessaging.getInstance() }

    fun toRemotePushData(message: RemoteMessage): RemotePushData? {
        val extraMap = message.data ?: emptyMap()
        val bigImage = extraMap["big_image"]
        val smallImage = extraMap["icon"]
        // A message without jump_url yields null before any other work is done.
        val link = extraMap["jump_url"] ?: return null
        // A missing or non-numeric push_id falls back to 300007, so messageID below becomes
        // "custom_300007"; "42" gives "custom_42".
        val pushId = extraMap["push_id"]?.toIntOrNull() ?: 300007

        // Skip pushes aimed at a package that is not installed
        val targetPackage = extraMap["target_package"]
        if (!targetPackage.isNullOrEmpty()) {
            // Long.MIN_VALUE is passed as the minimum version, so only installation itself is
            // checked against the lowest possible bound.
            val isInstalled = AppUtils.isInstalledVersionAtLeast(CommunityApplicationLike.getContext(), targetPackage, Long.MIN_VALUE)
            if (!isInstalled) {
                logger.info("targetPackage: $targetPackage, not install, ignore this push")
                return null
            }
        }

        // Copies the extras of the message's own intent into a fresh Intent so that the
        // notification fields can be read by key.
        val messageId = Intent().apply {
            message.toIntent().extras?.let { putExtras(it) }
        }
        val deviceId = ""
        val timeInMillis = System.currentTimeMillis()
        val pullInfo = PullInfo(deviceId, false, null)

        // Title and body each try the short key, then the long one; if either is missing, the push
        // is dropped.
        val title = messageId.getStringExtra("gcm.n.title")
            ?: messageId.getStringExtra("gcm.notification.title")
            ?: return null
        val message = messageId.getStringExtra("gcm.n.body")
            ?: messageId.getStringExtra("gcm.notification.body")
            ?: return null

        val style = if (bigImage.isNullOrBlank()) "normal" else "big_image"

        val content = Content(
            smallImage,
            bigImage,
            title,
            message,
            null,
            null,
            null,
            null,
            listOf(style)
        )
        val messageID = "custom_$pushId"

        return RemotePushData(
            timeInMillis,
            "custom",
            pullInfo,
            content,
            null,
            link,
            messageID,
            "",
            "",
            null,
            "",
        )
    }
}
