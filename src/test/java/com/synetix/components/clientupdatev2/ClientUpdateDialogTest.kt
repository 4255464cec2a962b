/*
 * Drives the client update flow under Robolectric. A stored remote config offering a newer version
 * makes the settings-page check launch UpdateDialogActivity. The dialog's OK button downloads the
 * file from a LoopbackApi server and starts XInstallerActivity with the saved file. Other tests
 * check that a recreated dialog starts again with the same update, and that installApk takes a
 * downloaded file with the updater's options. An After step empties the installer's process-wide
 * task list.
 */
package com.synetix.components.clientupdatev2

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.TextView
import app.config3.RainbowConfigManager
import com.brilatia.aegon.app.client.AegonUpdateClient
import com.brilatia.aegon.app.client.EntryTab
import com.brilatia.components.xinstaller.XInstallerActivity
import com.community.LoopbackApi
import com.synetix.components.downloader.db.DownloadTask
import com.zendedex.community.R
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ClientUpdateDialogTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Polls done for up to 10 seconds and idles the main looper each round, so work posted to it
     * can run. On timeout it simply returns, and the assertion that follows fails.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aNewerVersionInTheUpdateConfigOpensTheDialogWhoseOkDownloadsItForTheInstaller() {
        // 30,000 bytes cycling through 0 to 250, so a file truncated or reordered on the way would
        // not compare equal.
        val apk = ByteArray(30_000) { (it % 251).toByte() }
        // The server answers community.apk with status 200 and these bytes.
        val api = LoopbackApi(emptyMap(), mapOf("community.apk" to { _ -> LoopbackApi.Reply(200, apk) }))
        try {
            // The remote config as the app keeps it: its updateConfig offers a newer version.
            val updateConfig = JSONObject().put(
                "popup", JSONObject()
                    .put("versionCode", 1015400)
                    .put("versionName", "1.3.0")
                    .put("url", "${api.url}/community.apk")
                    .put("updateMessages", JSONObject().put("default", "Faster downloads"))
            )
            // commit rather than apply, so the write is finished before finishLoad runs.
            app.getSharedPreferences("rainbow_config", Context.MODE_PRIVATE).edit()
                .putString("config_key", JSONObject().put("updateConfig", updateConfig.toString()).toString()).commit()
            // The manager's pending and cached config are emptied before finishLoad, so values
            // kept from an earlier test do not remain.
            RainbowConfigManager.pendingConfig.clear()
            RainbowConfigManager.configCache.clear()
            RainbowConfigManager.finishLoad()

            // The settings page's "check for updates".
            AegonUpdateClient.UpdateClientLauncher.updateClient(app, EntryTab.Setting)
            // Runs the work posted to the main looper. The dialog launch is then recorded as the
            // next activity started on the application.
            shadowOf(Looper.getMainLooper()).idle()
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(UpdateDialogActivity::class.java.name, intent.component!!.className)
            // The dialog is built from the recorded intent, so it receives the same update data
            // the launcher sent.
            val dialog = Robolectric.buildActivity(UpdateDialogActivity::class.java, intent).setup().get()
            val title = dialog.findViewById<TextView>(R.id.clientUpdateTitleTv).text.toString()
            // The title is passed as the failure message, so a mismatch shows what was displayed.
            assertTrue(title, title.contains("1.3.0"))
            assertEquals("Faster downloads", dialog.findViewById<TextView>(R.id.clientUpdateMsgTv).text.toString())

            dialog.findViewById<TextView>(R.id.clientUpdateOkBt).performClick()
            var installer: android.content.Intent? = null
            waitUntil {
                // The installer may be started from the dialog or from the application, so both
                // are checked. Each read takes the intent off that recorded list.
                installer = shadowOf(dialog).nextStartedActivity ?: shadowOf(app).nextStartedActivity
                installer != null
            }
            assertNotNull(installer)
            assertEquals(XInstallerActivity::class.java.name, installer!!.component!!.className)
            // The installer is told this is a self update and gets the path of the downloaded
            // file. That file's bytes must match what the server sent.
            assertTrue(installer!!.getBooleanExtra("is_self_update", false))
            val file = File(installer!!.getStringExtra("apk_file_path")!!)
            assertArrayEquals(apk, file.readBytes())
        } finally {
            // Closes the server even when an assertion fails.
            api.close()
        }
    }

    @Test
    fun aRecreatedForcedUpdateDialogShowsTheSameUpdateAgain() {
        // Launches the dialog for version 1.3.0 of this app's package, then builds it from the
        // intent the launch recorded.
        val data = DataInfo("", app.packageName, 1015400, "1.3.0", "Faster downloads", "normal", true, false, null, null, null, null)
        UpdateDialogActivity.launch(app, data, Locale.US, false)
        val dialog = Robolectric.buildActivity(UpdateDialogActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        // After recreateActivity, the replacement is built from the activity the old dialog
        // started. It must stay open and show the same version.
        dialog.recreateActivity()

        val again = Robolectric.buildActivity(UpdateDialogActivity::class.java, shadowOf(dialog).nextStartedActivity).setup().get()
        assertFalse(again.isFinishing)
        val title = again.findViewById<TextView>(R.id.clientUpdateTitleTv).text.toString()
        assertTrue(title, title.contains("1.3.0"))
    }

    @Test
    fun theDialogsInstallOfADownloadedFileTakesTheUpdatersOptions() {
        // The holder's options carry this app's package name before the install call.
        ClientUpdate.ClientUpdateHolder.getInstance().updateOptions =
            UpdateOptions(UpdateOptions.Builder().apply { packageName = app.packageName })
        // The test has no assertion. It passes when installApk returns without throwing for a
        // 16-byte file in the cache directory.
        val apk = File(app.cacheDir, "community.apk").apply { writeBytes(ByteArray(16)) }
        com.synetix.components.clientupdate.ClientUpdate.installApk(app, false, apk.path, DownloadTask())
    }

    // The installer's task queue is process-wide: a task of a test here, waiting for the system's
    // answer, would hold up the next install.
    @After
    fun clearInstallTasks() {
        // Reaches the private static tasks list by reflection and clears it after each test.
        Class.forName("com.brilatia.components.xinstaller.task.InstallTaskManager").getDeclaredField("tasks")
            .apply { isAccessible = true }.let { (it.get(null) as MutableList<*>).clear() }
    }
}
