/*
 * Checks that DownloadService, when created, loads stored download tasks into the repository. A
 * task stored as downloading is marked stopped, and its offset is kept. The test writes a row on a
 * worker thread, resets DownloadServiceHelper.initialized, and polls the flag after creating the
 * service. It then waits for the stopped status to reach the database before clearing the tables
 * and the queue.
 */
package com.synetix.components.downloader.services

import app.download.status.DownloadStatus
import com.synetix.components.downloader.db.DownloadDatabase
import com.synetix.components.downloader.db.DownloadTask
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.downloader.DownloadQueue
import resources2.DownloadTaskRepository
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class DownloadServiceTest {

    @Test
    fun theServiceFillsTheDownloadQueueFromItsDatabaseAsItStarts() {
        // An update download that was running when the app last stopped.
        DownloadDatabase.application = RuntimeEnvironment.getApplication()
        val dao = DownloadDatabase.getInstance().downloadTaskDao()
        // The insert runs on a separate thread, and join waits for it before the service is
        // created.
        thread {
            dao.insertAll(listOf(DownloadTask().apply {
                id = "client-update"
                url = "https://files.example/client-update.apk"
                absolutePath = "/data/downloads/client-update.apk"
                notificationTitle = "client-update"
                tempFileName = "client-update.tmp"
                downloadTaskStatus = DownloadStatus.Downloading
                currentOffset = 512L
                totalLength = 2048L
            }))
        }.join()
        // Cleared so the loop below waits for this service's start-up and not an earlier one.
        DownloadServiceHelper.initialized = false

        Robolectric.buildService(DownloadService::class.java).create()
        // One 60-second deadline covers both waits in this test.
        val end = System.currentTimeMillis() + 60_000
        while (!DownloadServiceHelper.initialized && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }

        val task = DownloadTaskRepository.findTask("client-update")!!
        // A task stored as Downloading is found as Stop, with its offset of 512 out of 2048 kept.
        assertEquals(DownloadStatus.Stop, task.downloadTaskStatus)
        assertEquals(512L, task.currentOffset)

        // The database is the process's: once the service has written the stopped task back, this
        // test's row and queue entry go, so that other tests see only their own.
        fun stored(): DownloadStatus? {
            var status: DownloadStatus? = null
            // Reads on a worker thread and returns null once the row is gone.
            thread { status = dao.getAll().firstOrNull { it.id == "client-update" }?.downloadTaskStatus }.join()
            return status
        }
        while (stored() != DownloadStatus.Stop && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        // Clearing the tables also runs off the main thread.
        thread { DownloadDatabase.getInstance().clearAllTables() }.join()
        DownloadQueue.tasks.clear()
    }
}
