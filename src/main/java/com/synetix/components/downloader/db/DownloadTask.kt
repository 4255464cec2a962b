package com.synetix.components.downloader.db

import android.content.Intent
import app.download.status.DownloadStatus
import java.util.Date

/**
 * One file download of the downloader, a row of DownloadTaskTable: where it comes from and goes
 * to, how far it got, and the notification that shows it.
 */
class DownloadTask {
    var id: String? = null
    var url: String? = null
    var absolutePath: String? = null
    var downloadTaskStatus: DownloadStatus = DownloadStatus.Waiting
    var extras: Extras? = null
    var date: Date = Date()
    var currentOffset: Long = 0L
    var totalLength: Long = 0L
    var showNotification: Boolean = true
    var notificationTitle: String? = null
    var headers: Extras? = null
    var notificationIntent: Intent? = null
    var notificationId: Int = 0
    var tempFileName: String? = null
}
