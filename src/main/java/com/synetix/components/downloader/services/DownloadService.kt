package com.synetix.components.downloader.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.download.status.DownloadStatus
import com.synetix.components.downloader.db.DownloadDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.concurrent.thread

/**
 * The downloader's service. On creation it fills the download queue from the download database
 * (unfinished tasks count as stopped) and then counts as initialized. Action "stop" with the task
 * id in "download_param_action" marks that task stopped in the download database (off the main
 * thread); the service then stops itself.
 */
class DownloadService : Service() {

    override fun onCreate() {
        super.onCreate()
        DownloadDatabase.application = application
        GlobalScope.launch {
            DownloadServiceHelper.updateTaskData()
            DownloadServiceHelper.initialized = true
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val taskId = intent?.getStringExtra("download_param_action")
        if (intent?.action == "stop" && taskId != null) {
            thread {
                val dao = DownloadDatabase.getInstance().downloadTaskDao()
                dao.getAll().filter { it.id == taskId }.forEach {
                    it.downloadTaskStatus = DownloadStatus.Stop
                    dao.insertAll(listOf(it))
                }
                stopSelf(startId)
            }
        } else {
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
