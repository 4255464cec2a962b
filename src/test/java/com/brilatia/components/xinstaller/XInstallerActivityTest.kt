package com.brilatia.components.xinstaller

import android.app.Application
import android.content.Intent
import androidx.core.content.FileProvider
import com.community.LoopbackApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class XInstallerActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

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

    /** The installer's task queue is process-wide: a task that a test (of any class) leaves open would hold up the next. */
    @Before
    @After
    fun forgetInstallTasks() {
        Class.forName("com.brilatia.components.xinstaller.task.InstallTaskManager").getDeclaredField("tasks")
            .apply { isAccessible = true }.let { (it.get(null) as MutableList<*>).clear() }
    }

    /** A downloaded XAPK: its manifest names the package beside the apk it carries. */
    private fun xapk(name: String, apk: ByteArray): File {
        val xapk = File(app.cacheDir, name)
        ZipOutputStream(xapk.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("manifest.json"))
            zip.write("""{"package_name":"com.example.sailing","name":"Sailing Club","version_code":"4"}""".toByteArray())
            zip.closeEntry()
            zip.putNextEntry(ZipEntry("com.example.sailing.apk"))
            zip.write(apk)
            zip.closeEntry()
        }
        return xapk
    }

    private fun sessionStarted() =
        app.packageManager.packageInstaller.allSessions.firstOrNull { it.appPackageName == "com.example.sailing" }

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
}
