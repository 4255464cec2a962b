/*
 * Copies each OBB file of the install to its target location before passing the task on, reporting
 * progress over all OBB bytes together. An entry without a granted tree uri is written under
 * external storage, after a check that the resolved path stays inside it. An entry with a uri is
 * written through the storage access framework, and missing directories in the granted tree are
 * created on the way. A failure to resolve or open a target fails the task with 6032 or 6033 and
 * stops copying the remaining entries, and cancellation also stops the copy.
 */
package app.install

import android.net.Uri
import android.os.Environment
import androidx.documentfile.provider.DocumentFile
import app.apk.ContentFile
import app.install.chain.RealInterceptorChain
import app.prefs.FileUtils2
import app.prefs.XInstallerLogger
import com.brilatia.components.xinstaller.XInstaller
import installer.InstallAction
import java.io.BufferedInputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream

internal class ObbInstallInterceptor : InstallAction {

    override val tag: String = "ObbInstallInterceptor"

    override fun execute(nextChain: RealInterceptorChain) {
        val installTask = nextChain.installTask
        val installParams = installTask.xApk
        // onInstalling is reported before any copying starts, even when there are no OBBs at all.
        installTask.onInstalling(installParams)
        if (installParams.obbs.isNotEmpty()) {
            val context = XInstaller.getApplication()
            if (installParams.obbs.isNotEmpty()) {
                // One 16 KiB buffer and one running total are shared across all entries, so
                // progress climbs from 0 to 1 over the whole OBB set rather than once per file.
                val buffer = ByteArray(16 * 1024)
                var totalReadLength: Long = 0
                val totalObbFileLenght = installParams.obbTotalLength
                for (obbFileInfo in installParams.obbs) {
                    val installDirectory = obbFileInfo.uri
                    val installPath = obbFileInfo.installPath
                    var outputFilePath: String = installPath
                    // StorePermissionCallback sets every entry's uri from the permission result. A
                    // null uri means the file is written by plain path, relative to external
                    // storage.
                    if (installDirectory == null) {
                        val baseDirectory = Environment.getExternalStorageDirectory()
                        outputFilePath =
                            File(baseDirectory, installPath).absolutePath
                        val outputFile = File(outputFilePath)
                        // Rejects install paths, such as ones with .. segments, that resolve
                        // outside the storage root.
                        if (!isInsideDirectory(baseDirectory, outputFile)) {
                            installTask.fail(
                                6032,
                                installParams,
                                "Obb install exception, obb install path is outside the storage directory."
                            )
                            break
                        }
                        // An existing parent directory is accepted. Otherwise mkdirs must succeed,
                        // or the task fails with 6032.
                        if (!outputFile.parentFile!!.exists() && !outputFile.parentFile!!.mkdirs()) {
                            installTask.fail(
                                6032,
                                installParams,
                                "Obb install exception, create file obb install dir fail."
                            )
                            break
                        }
                    } else {
                        var uri: Uri? = null
                        var document: DocumentFile? = XInstaller.getApplication().run {
                            DocumentFile.fromTreeUri(this, installDirectory)
                        }!!
                        // The tree uri string is used to skip the leading path segments that the
                        // granted tree already covers.
                        val treeUri = document!!.uri.toString()
                        val nodes = ArrayList<String>()
                        // Walk down the granted tree, creating missing directories and the target file.
                        FileUtils2.splitPathSegments(
                            installPath, java.util.ArrayList()
                        ).run {
                            for (index in 0 until size) {
                                nodes.add(get(index))
                                // A path prefix that already appears, URI-encoded, in the tree uri
                                // is treated as the tree itself and skipped, so directories are
                                // only looked up or created below it.
                                if (treeUri.contains(Uri.encode(FileUtils2.joinPathSegments(nodes)))) {
                                    continue
                                }
                                // The last segment is the file. Any existing file with that name
                                // is deleted first and a fresh one is created, so the earlier OBB
                                // is replaced.
                                if (index == this.size - 1) {
                                    if (document?.findFile(this[index]) != null) {
                                        document?.findFile(this[index])?.delete()
                                    }
                                    document = document?.createFile("obb", this[index])
                                    continue
                                }
                                // Each intermediate segment reuses an existing directory or
                                // creates a new one, and becomes the parent for the next segment.
                                document = if (document?.findFile(this[index]) != null) {
                                    document?.findFile(this[index])
                                } else {
                                    document?.createDirectory(this[index])
                                }
                            }
                            uri = document?.uri
                        }
                        // If the walk yields no document, the raw install path is used as the
                        // output target.
                        outputFilePath = uri?.toString() ?: installPath
                    }
                    XInstallerLogger.info("ObbInstaller", "Install obb path: $outputFilePath")
                    // A target that cannot be opened fails the task with 6033 and stops processing
                    // further entries.
                    val outputStream: OutputStream = try {
                        FileUtils2.openOutputStream2(context, outputFilePath)
                    } catch (e: Exception) {
                        installTask.fail(
                            6033,
                            installParams,
                            "Obb install exception,${e.message}"
                        )
                        break
                    }

                    // use closes both streams even when the copy stops early because of
                    // cancellation.
                    outputStream.use { outputStream ->
                        val inputStream: InputStream =
                            if (obbFileInfo.file is ContentFile)
                                (obbFileInfo.file as ContentFile).openStream()
                            else obbFileInfo.file.run {
                                FileUtils2.openInputStream2(context, this)
                            }
                        BufferedInputStream(inputStream).use {
                            var count: Int
                            // Cancellation is checked before every read, so copying stops within
                            // one buffer of the task being cancelled.
                            while (!installTask.isCancelled()) {
                                count = it.read(buffer)
                                if (count == -1) {
                                    break
                                }
                                outputStream.write(buffer, 0, count)
                                totalReadLength += count
                                // Example: after 8 MiB of a 32 MiB OBB set, the progress reported
                                // is 8 / 32 = 0.25.
                                installTask.onProgress(
                                    installParams,
                                    totalReadLength / totalObbFileLenght.toFloat()
                                )
                            }
                        }
                    }
                }
            }
        }
        // The task is bound onward after the loop, including when the task has no OBBs.
        nextChain.bind(installTask)
    }

    /**
     * Comparing canonical paths resolves .. and symlinks. The trailing separator stops
     * /storage/emulated/0abc from matching the base /storage/emulated/0.
     */
    private fun isInsideDirectory(baseDirectory: File, file: File): Boolean {
        val basePath = baseDirectory.canonicalPath.trimEnd(File.separatorChar) + File.separator
        return file.canonicalPath.startsWith(basePath)
    }
}
