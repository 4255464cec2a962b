/*
 * Runs the notification-cleaning step of CleaningActivity as a suspending call, so it must be
 * invoked from a coroutine. It sets the page image and starts its animation, shows the count still
 * to clear, waits half a second, then cancels each notification after its share of the delay. It
 * ends by passing the full count to CleaningActivity.onDeleteFinished.
 */
package com.brilatia.clean.activity

import android.service.notification.StatusBarNotification
import com.brilatia.clean.notification.NotificationCleanManager
import com.zendedex.community.R
import kotlinx.coroutines.delay

/**
 * Coroutine body of the notification cleaning in [CleaningActivity]: clears the notifications one by one,
 * spreading at most five seconds of delay over them, then reports the cleaned count.
 */
class CleanNotificationsLambda(private val activity: CleaningActivity) {

    suspend operator fun invoke() {
        activity.apply {
            cleaningPage.setCustomImages(listOf(R.drawable.icon_notification_clean))
            cleaningPage.garbageCleaningView?.startCleaningAnimation()

            // A null list counts as empty, so the loop is skipped and zero is reported as cleaned.
            val activeNotifications: List<StatusBarNotification> = notifications ?: emptyList()

            val totalCount = activeNotifications.size
            cleaningPage.setNotificationCleanProcess(totalCount.toLong())

            val baseIntervalMs = 200L
            val maxSumMs = 5_000L
            // With 10 notifications, min(2000, 5000) gives 200 ms each; with 40, the 5000 ms cap
            // gives 125 ms each.
            val totalDelayMs = minOf(baseIntervalMs * totalCount, maxSumMs)
            // Zero notifications would divide by zero, so that case gets no delay.
            val perItemDelayMs = if (totalCount == 0) 0L else (totalDelayMs / totalCount)
            delay(500L)
            for ((index, item) in activeNotifications.withIndex()) {
                delay(perItemDelayMs)
                NotificationCleanManager.cancelNotifications(listOf(item))
                val current = index + 1
                // The page shows how many remain, counting down to 0 after the last one.
                cleaningPage.setNotificationCleanProcess((totalCount - current).toLong())
            }

            CleaningActivity.onDeleteFinished(this, true, totalCount.toLong())
        }
    }
}
