/*
 * Scans a directory tree for split-APK archives on the calling thread as soon as it is
 * constructed. Parsed items are added to listener.items, which is sorted with an AssetInfo
 * comparator and reported on success. Any exception that escapes the scan is reported as a load
 * failure.
 */
package app.xapk

import com.brilatia.aegon.app.assetmanager.AssetFileManager
import com.brilatia.aegon.app.assetmanager.SessionState
import com.brilatia.aegon.app.model.AssetInfo
import java.io.File
import java.io.IOException
import java.util.Collections
import kotlin.collections.listOf

class XApkScanner(filePath: String, private val listener: SessionState) {

    private val maxDepth = 2
    private val ignoredDirNames = listOf(
        "Alarms",
        "Android",
        "DCIM",
        "Movies",
        "Music",
        "Notifications",
        "Pictures",
        "Podcasts",
        "Ringtones"
    )

    init {
        kotlin.runCatching {
            scanDirectory(filePath, ApkFileFilter())
        }.onFailure {
            // Any failure is reported through the callback, whether or not it has a message.
            listener.callback.onLoadFailed()
        }.onSuccess {
            Collections.sort(listener.items as ArrayList<AssetInfo>, AssetInfo())
            listener.callback.onAssetsLoaded(listener.items as ArrayList<AssetInfo>)
        }
    }

    fun scanDirectory(path: String, filter: ApkFileFilter) {
        // Each entry first checks AssetFileManager.running; once it is false, the return leaves
        // this whole scanDirectory call, not just the current file.
        File(path).listFiles()?.forEach { file ->
            if (!AssetFileManager.running) return

            if (file.name !in ignoredDirNames) {
                if (file.isFile && filter.accept(file)) {
                    try {
                        listener.installer.parseAssetInfo(file, false)?.let {
                            listener.items.add(it)
                        }
                    } catch (exception: IOException) {
                        exception.printStackTrace();
                    }
                }

                // Depth is counted from slash-separated parts: /a/b/c splits into four parts,
                // giving 1, so it is scanned; /a/b/c/d/e gives 3, so it is not entered.
                if (file.isDirectory && file.path.split("/").size - 3 <= maxDepth) {
                    scanDirectory(file.path, filter)
                }
            }
        }
    }
}
