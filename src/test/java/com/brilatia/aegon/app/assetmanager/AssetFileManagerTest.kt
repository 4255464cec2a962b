/*
 * Tests how AssetFileManager reads package archives, and the install flow of the APK management
 * screen. The archives are zip files built during the test. The zip helper writes each
 * name-and-text pair as one entry. The result goes to readAssetInfo, parseAssetInfo or
 * loadAssetInfo, and the test checks the type, label, version and manifest flags, or a null result
 * for files that are not packages. The last test opens ManagerActivity through AppNavigator and
 * polls until the test XAPK's row appears. It then clicks that row's install button and checks
 * that the OBB was copied and that an installer session exists for the package.
 */
package com.brilatia.aegon.app.assetmanager

import android.content.Context
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.activity.ManagerActivity
import com.brilatia.aegon.app.model.AssetInfo
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.pages.APKManagementFragment
import com.brilatia.aegon.utils.AppNavigator
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class AssetFileManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Any earlier file of the same name in the cache dir is overwritten. The use block closes the
     * ZipOutputStream, which writes the zip's central directory before the file is read.
     */
    private fun zip(name: String, vararg entries: Pair<String, String>): File {
        val file = File(context.cacheDir, name)
        ZipOutputStream(file.outputStream()).use { out ->
            for ((entry, text) in entries) {
                out.putNextEntry(ZipEntry(entry))
                out.write(text.toByteArray())
                out.closeEntry()
            }
        }
        return file
    }

    @Test
    fun xapkIsReadFromItsManifest() {
        // version_code is a JSON string, "321", yet it must come back as the Int 321. The manifest
        // lists one expansion with an install path under Android/obb.
        val manifest = """{"package_name":"com.example.game","name":"Example Game","version_code":"321",
            "version_name":"3.2.1","expansions":[{"file":"Android/obb/com.example.game/main.321.com.example.game.obb",
            "install_path":"Android/obb/com.example.game/main.321.com.example.game.obb"}]}"""
        val file = zip("game.xapk", "manifest.json" to manifest, "com.example.game.apk" to "apk")

        val info = AssetFileManager(context).readAssetInfo(file, false)!!
        assertEquals("com.example.game", info.packageName)
        assertEquals("Example Game", info.label)
        assertEquals(321, info.versionCode)
        assertEquals(AssetInfo.TYPE_XAPK, info.type)
        assertTrue(info.hasManifest)
        assertTrue(info.isInstallXapkObb)
        // The reported size is the archive file's own length in bytes.
        assertEquals(file.length(), info.size)
    }

    @Test
    fun filesThatAreNoPackageGiveNullAndInstallNothing() {
        // A valid zip that has neither a manifest nor an apk entry is not a package.
        val notes = zip("notes.zip", "readme.txt" to "hello")
        assertNull(AssetFileManager(context).parseAssetInfo(notes, false))
        // A path that does not exist yields null rather than an exception.
        assertNull(AssetFileManager(context).parseAssetInfo(File(context.cacheDir, "missing.apk"), false))
        assertFalse(AssetFileManager.installAsset(context, notes.path, "APK", "test"))
    }

    @Test
    fun anInstallLeavesAScanThatRunsRunning() {
        val manifest = """{"package_name":"com.example.scan","name":"Scan Game","version_code":"4"}"""
        val file = zip("scan.xapk", "manifest.json" to manifest, "com.example.scan.apk" to "apk")
        AssetFileManager(context).prepare()
        try {
            AssetFileManager.installAsset(context, file.path, "APK", "test")
            // The static running flag is still true after installAsset returns. The finally block
            // resets it so later tests start from false.
            assertTrue(AssetFileManager.running)
        } finally {
            AssetFileManager.running = false
        }
    }

    @Test
    fun apksBundleWithoutManifestIsStillAPackage() {
        // The archive has no manifest.json, only ".apk" entries under the ".apks" extension, and
        // is still typed as TYPE_APKS.
        val bundle = zip("bundle.apks", "base.apk" to "a", "split_config.arm64_v8a.apk" to "b")
        assertEquals(AssetInfo.TYPE_APKS, AssetFileManager(context).loadAssetInfo(bundle, false)!!.type)
    }

    @Test
    fun theApkTabsInstallOfAnXapkCopiesItsObbAndHandsItsApkToTheInstaller() {
        val obbPath = "Android/obb/com.example.fleet/main.9.com.example.fleet.obb"
        val manifest = """{"package_name":"com.example.fleet","name":"Fleet Command","version_code":"9",
            "expansions":[{"file":"$obbPath","install_location":"EXTERNAL_STORAGE","install_path":"$obbPath"}]}"""
        val storage = Environment.getExternalStorageDirectory()
        // The archive is written under the external storage's Download folder, where the
        // management list must find it for the row to appear.
        val xapk = File(File(storage, "Download").apply { mkdirs() }, "fleet.xapk")
        ZipOutputStream(xapk.outputStream()).use { out ->
            for ((entry, text) in listOf("manifest.json" to manifest, "com.example.fleet.apk" to "apk", obbPath to "level data")) {
                out.putNextEntry(ZipEntry(entry))
                out.write(text.toByteArray())
                out.closeEntry()
            }
        }
        // The device has room for the install (the host's file system reports none).
        ShadowStatFs.registerStats(DownloadManager.getInstance(context).downloadDir, 100_000, 50_000, 50_000)
        AppNavigator.openManager(context, 4, "APKManagement", emptyMap())
        val screen = Robolectric.buildActivity(ManagerActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        try {
            var row: android.view.View? = null
            val end = System.currentTimeMillis() + 10_000
            // Polls for up to ten seconds. Each pass idles the main looper, then measures and lays
            // out the list at 1080 by 4000 so the RecyclerView attaches its rows. It then looks
            // for the child whose label reads "Fleet Command".
            while (row == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                val list: RecyclerView? = screen.get().supportFragmentManager.fragments
                    .filterIsInstance<APKManagementFragment>().firstOrNull()?.recyclerView
                list?.let { it.measure(1080, 4000); it.layout(0, 0, 1080, 4000) }
                row = list?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }
                    .firstOrNull { it.findViewById<TextView?>(R.id.label_text_view)?.text?.toString() == "Fleet Command" } }
                Thread.sleep(20)
            }

            // If the row never appeared within the time limit, "!!" fails the test here.
            row!!.findViewById<android.view.View>(R.id.install_button).performClick()

            assertEquals("level data", File(storage, obbPath).readText())
            // At least one installer session must exist for the XAPK's package name.
            assertTrue(context.packageManager.packageInstaller.allSessions.any { it.appPackageName == "com.example.fleet" })
        } finally {
            // Tears down the screen and deletes both the archive and the copied OBB, since
            // external storage outlives this test's cache dir.
            screen.pause().stop().destroy()
            xapk.delete()
            File(storage, obbPath).delete()
        }
    }
}
