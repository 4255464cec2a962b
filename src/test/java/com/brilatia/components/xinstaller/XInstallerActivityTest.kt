package com.brilatia.components.xinstaller

import android.app.Application
import android.content.Intent
import com.community.LoopbackApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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

    @Test
    fun theInstallerScreenInstallsTheFileItWasOpenedFor() {
        // A downloaded XAPK: its manifest names the package beside the apk it carries.
        val xapk = File(app.cacheDir, "sailing.xapk")
        ZipOutputStream(xapk.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("manifest.json"))
            zip.write("""{"package_name":"com.example.sailing","name":"Sailing Club","version_code":"4"}""".toByteArray())
            zip.closeEntry()
            zip.putNextEntry(ZipEntry("com.example.sailing.apk"))
            zip.write(ByteArray(20_000) { (it % 247).toByte() })
            zip.closeEntry()
        }
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // The screen's side requests (auto-open config, tool card, install tip) find nothing.
        LoopbackApi(emptyMap()).use { api ->
            XInstallerManager.install(app, xapk.path, "XAPK", "DownloadButton")
            var intent: Intent? = null
            api.waitUntil {
                intent = shadowOf(app).nextStartedActivity
                intent != null
            }
            assertEquals(XInstallerActivity::class.java.name, intent!!.component!!.className)

            val screen = Robolectric.buildActivity(XInstallerActivity::class.java, intent).setup()
            val activity = screen.get()
            api.waitUntil { app.packageManager.packageInstaller.allSessions.any { it.appPackageName == "com.example.sailing" } || activity.isFailed }

            assertNotNull(activity.installTask)
            assertEquals("Sailing Club", activity.appNameView!!.text.toString())
            assertTrue(app.packageManager.packageInstaller.allSessions.any { it.appPackageName == "com.example.sailing" })
            screen.pause().stop().destroy()
        }
        xapk.delete()
    }
}
