package com.brilatia.components.xinstaller

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.os.Looper
import androidx.core.content.FileProvider
import com.brilatia.components.xinstaller.receiver.InstallServiceReceiver
import com.brilatia.components.xinstaller.receiver.SystemInstallReceiverActivity
import com.community.LoopbackApi
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class XInstallerActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * The package manager makes its installer on first use, unguarded, and under Robolectric each
     * installer keeps its own sessions: made here, before the install chain's thread asks for it,
     * so that the chain and the test see the same one.
     */
    private val installer = app.packageManager.packageInstaller

    /**
     * The file provider keeps the roots it read (this test's data folders) for the process; each
     * test has folders of its own, so they are read again.
     */
    @Before
    @After
    fun forgetFileProviderRoots() {
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let {
            (it.get(null) as HashMap<*, *>).clear()
        }
    }

    /** The installer's task queue is process-wide: a task that a test leaves open would hold up the next. */
    @After
    fun forgetInstallTasks() {
        Class.forName("com.brilatia.components.xinstaller.task.InstallTaskManager").getDeclaredField("tasks")
            .apply { isAccessible = true }.let { (it.get(null) as MutableList<*>).clear() }
    }

    /**
     * A downloaded XAPK: its manifest names the package beside the apk it carries (and, with
     * [listed], lists that apk among its split apks).
     */
    private fun xapk(name: String, apk: ByteArray, listed: Boolean = false): File {
        val xapk = File(app.cacheDir, name)
        val splits = if (listed) ""","split_apks":[{"file":"com.example.sailing.apk","id":"base"}]""" else ""
        ZipOutputStream(xapk.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("manifest.json"))
            zip.write("""{"package_name":"com.example.sailing","name":"Sailing Club","version_code":"4"$splits}""".toByteArray())
            zip.closeEntry()
            zip.putNextEntry(ZipEntry("com.example.sailing.apk"))
            zip.write(apk)
            zip.closeEntry()
        }
        return xapk
    }

    private fun sessionStarted() =
        installer.allSessions.firstOrNull { it.appPackageName == "com.example.sailing" }

    /** The install screen that XInstallerManager opens for the file, once its install session is open. */
    private fun openInstallScreen(api: LoopbackApi, xapk: File) =
        run {
            shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
            XInstallerManager.install(app, xapk.path, "XAPK", "DownloadButton")
            var intent: Intent? = null
            api.waitUntil {
                intent = shadowOf(app).nextStartedActivity
                intent != null
            }
            assertEquals(XInstallerActivity::class.java.name, intent!!.component!!.className)
            val screen = Robolectric.buildActivity(XInstallerActivity::class.java, intent).setup()
            api.waitUntil { sessionStarted() != null || screen.get().isFailed }
            screen
        }

    @Test
    fun theInstallerScreenInstallsTheFileItWasOpenedFor() {
        val xapk = xapk("sailing.xapk", ByteArray(20_000) { (it % 247).toByte() })
        // The screen's side requests (auto-open config, tool card, install tip) find nothing.
        LoopbackApi(emptyMap()).use { api ->
            val screen = openInstallScreen(api, xapk)
            val activity = screen.get()

            assertNotNull(activity.installTask)
            assertEquals("Sailing Club", activity.appNameView!!.text.toString())
            assertNotNull(sessionStarted())
            screen.pause().stop().destroy()
        }
        xapk.delete()
    }

    @Test
    fun aFullStorageAnswerHandsTheApkToTheSystemInstallerAndItsInstallEndsTheTask() {
        val apk = ByteArray(30_000) { (it % 239).toByte() }
        val xapk = xapk("sailing-full.xapk", apk, listed = true)
        LoopbackApi(emptyMap()).use { api ->
            val screen = openInstallScreen(api, xapk)
            val activity = screen.get()
            val session = sessionStarted()!!
            // The system's package installer screen.
            val systemInstaller = ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart")
            shadowOf(app.packageManager).addActivityIfNotPresent(systemInstaller)
            shadowOf(app.packageManager).addIntentFilterForActivity(systemInstaller, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataType("application/vnd.android.package-archive")
            })

            // The system answers the session's commit: not enough storage.
            val answer = Intent(app, InstallServiceReceiver::class.java)
                .setAction("${app.packageName}.PACKAGE_INSTALLED_ACTION")
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_STORAGE)
                .putExtra(PackageInstaller.EXTRA_SESSION_ID, session.sessionId)
                .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, "com.example.sailing")
            Robolectric.buildService(InstallServiceReceiver::class.java, answer).create().startCommand(0, 1)

            var receiverIntent: Intent? = null
            api.waitUntil {
                receiverIntent = generateSequence { shadowOf(app).nextStartedActivity }
                    .firstOrNull { it.component?.className == SystemInstallReceiverActivity::class.java.name }
                receiverIntent != null
            }
            assertNotNull(receiverIntent)
            val receiver = Robolectric.buildActivity(SystemInstallReceiverActivity::class.java, receiverIntent).setup()

            // The system installer gets the apk itself, through the app's file provider.
            val toInstaller = generateSequence { shadowOf(receiver.get()).nextStartedActivityForResult }
                .first { it.intent.action == Intent.ACTION_VIEW }
            assertEquals("application/vnd.android.package-archive", toInstaller.intent.type)
            assertArrayEquals(apk, app.contentResolver.openInputStream(toInstaller.intent.data!!)!!.use { it.readBytes() })
            assertTrue(!activity.isDone)

            // The user installs it there: the task sees the package and ends as a success.
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = "com.example.sailing"
                @Suppress("DEPRECATION")
                versionCode = 4
                longVersionCode = 4
                applicationInfo = ApplicationInfo().apply { packageName = "com.example.sailing" }
            })
            api.waitUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
                activity.isDone
            }
            assertTrue(activity.isDone)
            // The apk's progress ran as a share of its size in the archive, up to the installing line.
            assertEquals(app.getString(R.string.installer_installing_apk), activity.installProgressText!!.text.toString())
            receiver.pause().stop().destroy()
            screen.pause().stop().destroy()
        }
        xapk.delete()
    }
}
