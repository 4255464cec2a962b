/*
 * Permanently deletes the recycle bin's selected files when the confirm button is clicked. It
 * removes them from the trash records and the adapter, closes the dialog and refreshes the empty
 * state.
 */
package com.brilatia.clean.activity

import android.app.AlertDialog
import android.view.View
import java.io.File
import recyclebin.TrashItem
import tracking.ClickTracker
import trash.TrashManager

class DeleteConfirmListener(val activity: com.brilatia.clean.activity.RecycleBinActivity, val dialog: AlertDialog): View.OnClickListener {
  override fun onClick(v: View?) {
    ClickTracker.ClickTrackerHolder.instance.trackStart(v)
        val adapter = activity.recycleBinAdapter
        val itemsToRemove = mutableListOf<TrashItem>()
        adapter.selectedPositions.forEach { position ->
          val entry = adapter.items[position]
          File(entry.nowFilePath).delete()
          TrashManager.instance.removeTrash(entry.originFilePath)
          itemsToRemove.add(entry)

        }
        // Removal happens after the loop so positions stay valid while adapter.items is read.
        itemsToRemove.forEach {adapter.items.remove(it) }
        adapter.updateSelection()
        dialog.dismiss()
        activity.updateEmptyState()

    ClickTracker.ClickTrackerHolder.instance.trackEnd(v)
  }
}
