package app.apk

import com.brilatia.components.xinstaller.InstallFileInfo
import com.brilatia.components.xinstaller.PatchFileInfo
import com.brilatia.components.xinstaller.XApkInfo
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.zip.ZipFile

/**
 * Reads the manifest.json of an XAPK package (a zip of split APKs and OBB expansion files) and
 * lists its parts into an XApkInfo. The parts stay inside the archive: each is a ContentFile that
 * opens its zip entry.
 */
object XapkManifestReader {

    private const val MANIFEST_NAME = "manifest.json"

    class SplitApk {
        @SerializedName("file")
        var file: String? = null

        @SerializedName("id")
        var id: String? = null
    }

    class Expansion {
        @SerializedName("file")
        var file: String? = null

        @SerializedName("install_path")
        var installPath: String? = null
    }

    class XapkManifest {
        @SerializedName("package_name")
        var packageName: String? = null

        @SerializedName("name")
        var appName: String? = null

        @SerializedName("version_code")
        var versionCode: String? = null

        @SerializedName("version_name")
        var versionName: String? = null

        @SerializedName("icon")
        var iconPath: String? = null

        @SerializedName("split_apks")
        var splitApks: List<SplitApk>? = null

        @SerializedName("expansions")
        var obbs: List<Expansion>? = null
    }

    /** The package's manifest, or null when the archive has none or it cannot be read. */
    @JvmStatic
    fun readManifest(path: String): XapkManifest? {
        return try {
            ZipFile(path).use { zip ->
                val entry = zip.getEntry(MANIFEST_NAME) ?: return null
                val json = zip.getInputStream(entry).bufferedReader().use { it.readText() }
                Gson().fromJson(json, XapkManifest::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Adds the package's split APKs and expansion files to [info] (each as a ContentFile of its
     * zip entry); entries that the archive lacks are left out. Throws when the archive cannot be
     * read.
     */
    @JvmStatic
    fun read(info: XApkInfo) {
        val manifest = readManifest(info.path) ?: throw IllegalStateException("No manifest in ${info.path}")
        val packageName = manifest.packageName ?: info.packageName
        ZipFile(info.path).use { zip ->
            manifest.splitApks?.forEach { apk ->
                val name = apk.file ?: return@forEach
                zip.getEntry(name)?.let { entry ->
                    info.apks.add(PatchFileInfo(entryFile(info.path, name, entry.size), packageName, apk.id ?: ""))
                }
            }
            manifest.obbs?.forEach { obb ->
                val name = obb.file ?: return@forEach
                zip.getEntry(name)?.let { entry ->
                    info.obbs.add(InstallFileInfo(entryFile(info.path, name, entry.size), obb.installPath ?: name))
                }
            }
        }
    }

    /** Whether [info]'s archive lists at least one APK or expansion file (read into [info]). */
    @JvmStatic
    fun validate(info: XApkInfo): Boolean {
        return try {
            read(info)
            info.apks.isNotEmpty() || info.obbs.isNotEmpty()
        } catch (e: Exception) {
            false
        }
    }

    private fun entryFile(archive: String, name: String, size: Long): ContentFile {
        return ContentFile(name, size) {
            val zip = ZipFile(archive)
            val stream = zip.getInputStream(zip.getEntry(name))
            object : java.io.FilterInputStream(stream) {
                override fun close() {
                    super.close()
                    zip.close()
                }
            }
        }
    }
}
