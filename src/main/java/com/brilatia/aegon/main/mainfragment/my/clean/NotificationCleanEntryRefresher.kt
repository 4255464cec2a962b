/*
 * Shows how many active notifications can be cleaned in the notification-clean row of the clean
 * list. It runs as a suspend call: it finds the row, loads the notifications, finds the row again,
 * and writes the row's info text. Only the adapter notification is switched to the main thread.
 */
package com.brilatia.aegon.main.mainfragment.my.clean

import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.notification.NotificationCleanManager
import com.zendedex.community.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationCleanEntryRefresher(
  private val view: CleanExtraEntranceView,
) {

  suspend fun refresh() {
    val cleanAdapter = view.adapter as CleanAdapter
    val position = cleanAdapter.items.indexOfFirst {
      it.function == CleanFunctionLimiter.CleanFunction.NotificationClean
    }
    // When there is no notification-clean row, nothing is updated and the notification query is
    // skipped.
    if (position < 0) return

    val validNotifications = NotificationCleanManager.getActiveNotifications(view.context)
      .filter { NotificationCleanManager.isCleanable(it) }

    val size = validNotifications.size
    
    // the list may have changed while notifications were being loaded
    val position1 = cleanAdapter.items.indexOfFirst {
      it.function == CleanFunctionLimiter.CleanFunction.NotificationClean
    }
    if (position1 < 0) return
    
    // Counts 0 and 1 both use the singular string. For example, a size of 3 picks x_notifications
    // with "3" and a size of 0 picks one_notification with "0".
    val info = if (size > 1) {
      view.context.getString(R.string.x_notifications, size.toString())
    } else {
      view.context.getString(R.string.one_notification, size.toString())
    }
    cleanAdapter.items[position1].setCleanInfo(info)
    
    withContext(Dispatchers.Main) {
      cleanAdapter.notifyItemChanged(position1)
    }
  }
}
