/*
 * Handles a button click on one of two screens, chosen by action. For 0, it logs a restore click
 * and moves each selected recycle-bin file back to its original path. It then drops the restored
 * entries from the adapter, refreshes the screen and starts a background rescan. For any other
 * value, it opens email verification with the typed address. Each branch is wrapped in trackStart
 * and trackEnd on the ClickTracker holder's instance.
 */
package com.brilatia.clean.activity

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.view.View
import androidx.lifecycle.coroutineScope
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.zendedex.community.R
import com.community.common.login.page.EmailBindActivity
import com.community.common.login.page.EmailVerificationActivity
import com.community.common.login.page.VerifyEmailFunction
import com.liulishuo.okdownload.OkDownloadProvider
import java.io.File
import kotlinx.coroutines.launch
import recyclebin.MediaScanCompletedListener
import recyclebin.TrashItem
import tracking.ClickTracker
import trash.TrashManager

/**
 * action picks what a click does. With 0, the recycle bin's selected items are restored, and the activity must
 * be a RecycleBinActivity. Any other value opens email verification, and the activity must be an
 * EmailBindActivity. Otherwise the casts fail.
 */
class ActionClickListener(val activity: BaseActivity, val action: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (this@ActionClickListener.action) {
      0 -> {
        ClickTracker.ClickTrackerHolder.instance.trackStart(v)
        val activity = activity as com.brilatia.clean.activity.RecycleBinActivity
        // Starts from the tracking parameters attached to the bottom button area and overrides the
        // restore keys, so the event is sent even when nothing is selected.
        var params =  DatongTracker.getAllParams<String, Any?>(activity.findViewById<View>(R.id.bottom_button_area))
            .toMutableMap()
        params.put("report_element", "restore")
        params.put("eid", "restore")
        params.put("dt_pgid", "recycle_bin_page")
        // files is the number of selected rows and files_space is the adapter's selectedSize, both
        // sent as strings.
        params.put("files", activity.recycleBinAdapter.selectedPositions.size.toString())
        params.put("files_space", activity.recycleBinAdapter.selectedSize().toString())
        DatongTracker.trackEvent("dt_clck",  params)

        if (activity.recycleBinAdapter.selectedPositions.size != 0 ) {
          val adapter = activity.recycleBinAdapter
          val itemsToRemove = mutableListOf<TrashItem>()
          // Entries are collected here and removed after the loop, so removing them cannot shift
          // the indices that selectedPositions refers to.
          adapter.selectedPositions.forEach { position ->
            val entry = adapter.items[position]

            // restoring only moves the file back to its original path
            val file = File(entry.nowFilePath)
            val newFile = File(entry.originFilePath)
            // A failed rename skips the entry, so it stays in the list: with three rows selected
            // and one failed rename, two rows go away.
            if (!file.renameTo(newFile)) return@forEach
            itemsToRemove.add(entry)
            AppLogger.flush()
            TrashManager.instance.removeTrash(entry.originFilePath)

            // notify media library
            MediaScannerConnection.scanFile(
              OkDownloadProvider.context,
              arrayOf(entry.originFilePath), null,
              MediaScanCompletedListener()
            )
            // Besides the scanner connection, a scan broadcast is sent for the restored file's
            // URI.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
              setData(Uri.fromFile(newFile))
            }
            OkDownloadProvider.context.sendBroadcast(intent)
          }
          itemsToRemove.forEach {adapter.items.remove(it) }
          adapter.updateSelection()
          activity.updateEmptyState()
          // The rescan runs in the lifecycle's coroutine scope, so it is cancelled if the activity
          // is destroyed first.
          activity.lifecycle.coroutineScope.launch {
            RecycleBinDetectionCoroutine(activity).run()
          }
        }
        ClickTracker.ClickTrackerHolder.instance.trackEnd(v)
      }
      else -> {
        val tracker = ClickTracker.ClickTrackerHolder.instance


        tracker.trackStart(v)

        // 跳转到邮箱验证页面，并传入用户输入的邮箱地址
        EmailVerificationActivity.start(
          activity as com.community.common.login.page.EmailBindActivity,
          (activity as com.community.common.login.page.EmailBindActivity).emailInput.text.toString(),
          VerifyEmailFunction(
            activity as com.community.common.login.page.EmailBindActivity
          )
        )

        tracker.trackEnd(v)

      }
    }
  }
}
