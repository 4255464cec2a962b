/*
 * Two Robolectric tests that open AppManagerActivity the way download notifications do. The first
 * posts a paused-download notification and builds the activity from its tap intent. The second
 * downloads an XAPK from a LoopbackApi, then delivers a "click" intent to an already running
 * activity through newIntent. Both first clear pending updates on the process-wide
 * AppInstallChecker when it is bound, so the update tab's state does not come from another test.
 */
package com.brilatia.aegon.main.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.booster.task.AppInstallChecker
import com.brilatia.aegon.app.model.Asset
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.pages.DownloadManagementFragment
import com.brilatia.aegon.services.notify.DownloadNotificationManager
import com.community.LoopbackApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class AppManagerActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun aTapOnThePausedDownloadsNotificationOpensTheManagerOnItsDownloadTab() {
        val task = DownloadTask.Builder(Asset.create("paused", "APK", 100L, "http://127.0.0.1:9/paused.apk")).apply {
            simpleDisplayInfo = SimpleDisplayInfo.create("Paused Game", "", "com.example.paused")
        }.build()
        DownloadNotificationManager(context).showPausedNotification(arrayListOf(task))
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The shadow of the notification's PendingIntent keeps the intent it wraps, which is the
        // intent a tap would send.
        val tap = shadowOf(posted.contentIntent).savedIntents.last()

        // No pending updates: the update checker is one for the process and may be bound already.
        AppInstallChecker.getInstance(context).takeIf { it.isServiceBound() }?.binder?.service?.setUpdateInfos(emptyList())
        val controller = Robolectric.buildActivity(AppManagerActivity::class.java, tap).setup()
        val page = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        // Update comes first and Download second, so index 1 below is the download tab.
        assertEquals(listOf("Update", "Download"), page.tabNames.map { page.getString(it) })
        assertEquals(1, page.customViewPager.currentItem)
        assertTrue(page.fragments[page.customViewPager.currentItem] is DownloadManagementFragment)
        // Destroying the activity ends its lifecycle before other tests share the process.
        controller.destroy()
    }

    // The manager is already open when a finished download's notification is tapped: the tap's
    // package is installed and its extras are the screen's.
    @Test
    fun aTapWhileTheManagerIsOpenInstallsTheTappedPackage() {
        // An in-memory XAPK: a zip with a manifest.json naming the package and an APK entry named
        // after it.
        val xapk = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { out ->
                for ((entry, text) in listOf("manifest.json" to "{\"package_name\":\"com.example.pushed\"}", "com.example.pushed.apk" to "apk")) {
                    out.putNextEntry(ZipEntry(entry))
                    out.write(text.toByteArray())
                    out.closeEntry()
                }
            }
        }.toByteArray()
        // The second map serves raw bytes with status 200 for that path; use closes the server
        // once the download has finished.
        LoopbackApi(emptyMap(), mapOf("pushed.xapk" to { _ -> LoopbackApi.Reply(200, xapk) })).use { api ->
            val asset = Asset.create("pushed", "XAPK", xapk.size.toLong(), "${api.url}/pushed.xapk")
            DownloadManager.startDownload(context, DownloadTask.Builder(asset).apply {
                simpleDisplayInfo = SimpleDisplayInfo.create("Pushed Game", "", "com.example.pushed")
            }.build(), true)
            val task = DownloadManager.getInstance(context).getTask(asset)!!
            val end = System.currentTimeMillis() + 20_000
            // Polls the task for up to 20 s, as the download runs on other threads.
            while (task.isActive && System.currentTimeMillis() < end) Thread.sleep(20)
            assertTrue(task.isSuccess)
        }
        AppInstallChecker.getInstance(context).takeIf { it.isServiceBound() }?.binder?.service?.setUpdateInfos(emptyList())
        val controller = Robolectric.buildActivity(AppManagerActivity::class.java).setup()
        val tap = Intent(context, AppManagerActivity::class.java).setAction("click")
            .putExtra("status", "success").putExtra("package_name", "com.example.pushed")

        // Delivers the intent to the running activity as a new intent instead of building a second
        // one.
        controller.newIntent(tap)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, controller.get().customViewPager.currentItem)
        // An installer session for the package shows the tap started installing the downloaded
        // file.
        assertTrue(context.packageManager.packageInstaller.allSessions.any { it.appPackageName == "com.example.pushed" })
        // The activity's intent is replaced by the tapped one.
        assertSame(tap, controller.get().intent)
        controller.destroy()
    }
}
