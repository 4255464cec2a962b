/*
 * Writes XAPK zip archives into a temporary folder and checks that XapkManifestReader.validate
 * fills an XApkInfo's apks and obbs from the archive's manifest.json, and that readManifest gives
 * the version code.
 */
package app.apk

import com.brilatia.components.xinstaller.XApkInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class XapkManifestReaderTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The manifest, when given, goes in as "manifest.json" before the other entries, each written
     * as a name and its text; the file is always named "app.xapk", so a test calls this once.
     */
    private fun xapk(manifest: String?, vararg entries: Pair<String, String>): File {
        val file = folder.newFile("app.xapk")
        ZipOutputStream(file.outputStream()).use { zip ->
            if (manifest != null) {
                zip.putNextEntry(ZipEntry("manifest.json"))
                zip.write(manifest.toByteArray())
                zip.closeEntry()
            }
            for ((name, text) in entries) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
        }
        return file
    }

    @Test
    fun readsSplitApksAndExpansionsOfThePackage() {
        // Three splits are listed but the archive lacks "missing.apk", and the expansion's entry
        // path differs from its install_path.
        val file = xapk(
            """{"package_name":"com.example.game","name":"Game","version_code":"42",
               "split_apks":[{"file":"base.apk","id":"base"},{"file":"config.arm64_v8a.apk","id":"config.arm64_v8a"},
                             {"file":"missing.apk","id":"missing"}],
               "expansions":[{"file":"Android/obb/main.obb","install_path":"Android/obb/com.example.game/main.42.obb"}]}""",
            "base.apk" to "BASE", "config.arm64_v8a.apk" to "ABI", "Android/obb/main.obb" to "OBB"
        )
        val info = XApkInfo("", file.absolutePath, "APKS")

        assertTrue(XapkManifestReader.validate(info))

        // The entry the archive lacks is left out.
        assertEquals(listOf("base.apk", "config.arm64_v8a.apk"), info.apks.map { it.file.path })
        assertTrue(info.apks[0].isBaseApk)
        // Each split takes the manifest's package_name, not only the base.
        assertEquals("com.example.game", info.apks[1].packageName)
        assertEquals("Android/obb/com.example.game/main.42.obb", info.obbs.single().installPath)
        // The expansion is a ContentFile whose stream yields the archive entry's text "OBB".
        val obb = info.obbs.single().file as ContentFile
        assertEquals("OBB", obb.openStream().bufferedReader().use { it.readText() })
        // The manifest holds version_code as the string "42", yet it reads back as the number 42.
        assertEquals(42L, XapkManifestReader.readManifest(file.absolutePath)?.versionCode?.toLong())
    }

    @Test
    fun archiveWithoutManifestIsNotValid() {
        val file = xapk(null, "base.apk" to "BASE")
        val info = XApkInfo("", file.absolutePath, "APKS")

        // Without manifest.json the archive fails, and even its "base.apk" entry is not added to
        // apks.
        assertFalse(XapkManifestReader.validate(info))
        assertTrue(info.apks.isEmpty())
    }
}
