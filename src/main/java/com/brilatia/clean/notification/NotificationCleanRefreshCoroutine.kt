/*
 * Reloads the notification clean screen. Active notifications that NotificationCleanManager counts
 * as cleanable are sorted newest first and wrapped in holders that replace the adapter's rows. The
 * selection, count text and view state are then refreshed. Unlike the block screen's refresh it
 * never switches dispatcher, so callers must run it on the main thread.
 */
package com.brilatia.clean.notification

import android.service.notification.StatusBarNotification
import com.community.main.me.ComparatorUtils

internal object NotificationCleanRefreshCoroutine {
    suspend fun refresh(activity: NotificationCleanActivity){
        val notifications =
            NotificationCleanManager.getActiveNotifications(activity)
                .filter { notification ->
                    NotificationCleanManager.isCleanable(notification)
                }
                .sortedWith(PostTimeComparator())
        activity.loadingView.hideAll()
        val list = notifications.map { NotificationHolder(it) }
        activity.notificationAdapter.items.run {
            // items is a val the adapter reads, so its contents are replaced in place rather
            // than assigning a new list.
            clear()
            addAll(list)
        }
        // postValue delivers later, while notifyDataSetChanged and the two activity updates below
        // run at once.
        activity.notificationAdapter.selectedItems.postValue(list.filter { it.selected })
        activity.notificationAdapter.notifyDataSetChanged()
        activity.updateCountText()
        activity.updateViewState()
    }

    // Newest notifications first
    private class PostTimeComparator : Comparator<StatusBarNotification> {
        override fun compare(o1: StatusBarNotification, o2: StatusBarNotification): Int {
            val postTime1 = o1.postTime
            val postTime2 = o2.postTime
            // Arguments are swapped: with postTime 100 for o1 and 200 for o2, 200 is passed first.
            return ComparatorUtils.compareValues(postTime2, postTime1)
        }

    }
}
