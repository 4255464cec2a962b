/*
 * Writes small XAPK zips to a temporary folder and checks what AppInfoReader.getAppInfo reads from
 * them. Each zip holds a manifest.json with the package name, name and version fields, and one
 * also holds an icon entry. A file of another type must give null.
 */
package com.brilatia.components.xinstaller

import android.graphics.Bitmap
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class AppInfoReaderTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun readsTheAppInfoOfAnXapkFromItsManifest() {
        // A real 4 by 4 PNG, so that the icon the manifest names has decodable image bytes.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val file = folder.newFile("game.xapk")
        ZipOutputStream(file.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("manifest.json"))
            // version_code is a JSON string, "42", and must come back as the integer 42.
            zip.write("""{"package_name":"com.example.game","name":"Game","version_code":"42","version_name":"1.2","icon":"icon.png"}""".toByteArray())
            zip.closeEntry()
            zip.putNextEntry(ZipEntry("icon.png"))
            zip.write(png)
            zip.closeEntry()
        }

        val info = AppInfoReader.getAppInfo(RuntimeEnvironment.getApplication(), file)!!

        // An XAPK is reported with the type "OBB".
        assertEquals("OBB", info.type)
        assertEquals("com.example.game", info.packageName)
        assertEquals("Game", info.label)
        assertEquals("1.2", info.versionName)
        assertEquals(42, info.versionCode)
        assertNotNull(info.icon)
    }

    @Test
    fun anXapkWithoutAnIconStillGivesItsInfo() {
        // The manifest has no icon key and the zip has no icon entry, yet the reader must still
        // return the other fields.
        val file = folder.newFile("tool.xapk")
        ZipOutputStream(file.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("manifest.json"))
            zip.write("""{"package_name":"com.example.tool","name":"Tool","version_code":"3","version_name":"0.3"}""".toByteArray())
            zip.closeEntry()
        }

        val info = AppInfoReader.getAppInfo(RuntimeEnvironment.getApplication(), file)!!

        assertEquals("com.example.tool", info.packageName)
        assertEquals("Tool", info.label)
        assertEquals(3, info.versionCode)
    }

    @Test
    fun unsupportedFileTypesGiveNoInfo() {
        // newFile makes an empty .txt file, a type the reader does not handle, so it gives null.
        assertNull(AppInfoReader.getAppInfo(RuntimeEnvironment.getApplication(), folder.newFile("notes.txt")))
    }
}
