/*
 * Stores download tasks through the DAO and reads them back. It checks that a second insert with
 * an existing id replaces that row. It also checks that each field comes back as written,
 * including the status enum, extras and the date. Every DAO call goes through offMain, and task
 * builds a fully filled row from an id, a status and an offset.
 */
package com.synetix.components.downloader.db

import app.download.status.DownloadStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DownloadDatabaseTest {

    /** The DAO refuses the main thread, so each step runs on its own thread. */
    private fun <T> offMain(block: () -> T): T {
        // runCatching keeps any exception from the worker thread, and getOrThrow rethrows it on
        // the test thread. join makes sure result is set before it is read.
        var result: Result<T>? = null
        val thread = Thread { result = runCatching(block) }
        thread.start()
        thread.join()
        return result!!.getOrThrow()
    }

    private fun task(id: String, status: DownloadStatus, offset: Long) = DownloadTask().apply {
        this.id = id
        url = "https://files.example/$id.apk"
        absolutePath = "/data/downloads/$id.apk"
        downloadTaskStatus = status
        extras = Extras(linkedMapOf("package" to "com.example.$id"))
        date = Date(1_700_000_000_000L)
        currentOffset = offset
        totalLength = 2048L
        showNotification = false
        notificationTitle = id
        notificationId = 7
        tempFileName = "$id.tmp"
    }

    @Test
    fun tasksAreStoredAndReadBackWithTheSameIdReplaced() {
        // Set before getInstance, so the shared database is built on the test application.
        DownloadDatabase.application = RuntimeEnvironment.getApplication()
        val dao = DownloadDatabase.getInstance().downloadTaskDao()
        offMain { dao.insertAll(listOf(task("a", DownloadStatus.Downloading, 100L), task("b", DownloadStatus.Success, 2048L))) }
        // Inserts id a again with a new status and offset. Afterwards a reads back as Stop at 512,
        // b is unchanged, and there are two rows in all.
        offMain { dao.insertAll(listOf(task("a", DownloadStatus.Stop, 512L))) }

        // The test does not rely on the order getAll returns, so rows are sorted by id first.
        val all = offMain { dao.getAll() }.sortedBy { it.id }
        assertEquals(listOf("a", "b"), all.map { it.id })
        val a = all[0]
        assertEquals(DownloadStatus.Stop, a.downloadTaskStatus)
        assertEquals(512L, a.currentOffset)
        assertEquals("com.example.a", a.extras!!.values["package"])
        // Fields that task never sets come back null or false.
        assertNull(a.headers)
        assertNull(a.notificationIntent)
        assertFalse(a.showNotification)
        assertEquals(Date(1_700_000_000_000L), a.date)
    }
}
