package com.brilatia.aegon.main.activity

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.booster.task.AppInstallChecker
import com.brilatia.aegon.app.model.Asset
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.pages.DownloadManagementFragment
import com.brilatia.aegon.services.notify.DownloadNotificationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
        val tap = shadowOf(posted.contentIntent).savedIntents.last()

        // No pending updates: the update checker is one for the process and may be bound already.
        AppInstallChecker.getInstance(context).takeIf { it.isServiceBound() }?.binder?.service?.setUpdateInfos(emptyList())
        val controller = Robolectric.buildActivity(AppManagerActivity::class.java, tap).setup()
        val page = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Update", "Download"), page.tabNames.map { page.getString(it) })
        assertEquals(1, page.customViewPager.currentItem)
        assertTrue(page.fragments[page.customViewPager.currentItem] is DownloadManagementFragment)
        controller.destroy()
    }
}
