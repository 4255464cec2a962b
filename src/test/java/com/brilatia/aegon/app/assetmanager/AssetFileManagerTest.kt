package com.brilatia.aegon.app.assetmanager

import android.content.Context
import com.brilatia.aegon.app.model.AssetInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class AssetFileManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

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
        assertEquals(file.length(), info.size)
    }

    @Test
    fun filesThatAreNoPackageGiveNullAndInstallNothing() {
        val notes = zip("notes.zip", "readme.txt" to "hello")
        assertNull(AssetFileManager(context).parseAssetInfo(notes, false))
        assertNull(AssetFileManager(context).parseAssetInfo(File(context.cacheDir, "missing.apk"), false))
        assertFalse(AssetFileManager.installAsset(context, notes.path, "APK", "test"))
    }

    @Test
    fun apksBundleWithoutManifestIsStillAPackage() {
        val bundle = zip("bundle.apks", "base.apk" to "a", "split_config.arm64_v8a.apk" to "b")
        assertEquals(AssetInfo.TYPE_APKS, AssetFileManager(context).loadAssetInfo(bundle, false)!!.type)
    }
}
