package com.brilatia.clean.notification

import android.service.notification.StatusBarNotification
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes [continuation] with the service's active status bar notifications,
 * or with an empty list when there are none.
 */
class ActiveNotificationsFetcher(
    val continuation: CancellableContinuation<List<StatusBarNotification>>,
    val listenerService: ApkNotificationListenerService
) : () -> Any? {
    override fun invoke(): Any? {
        // A null array from the service becomes an empty list, so the continuation always resumes
        // with success.
        val items = listenerService.activeNotifications
            ?.toList()
            .orEmpty()
        continuation.resumeWith(Result.success(items))
        return Unit
    }
}
