/*
 * Moves files into an AppVault folder under external storage and records each move in the
 * allTrashes table and in TrashManager's in-memory list. It also purges entries older than five
 * days. A move does several steps in order: rename, write the database and cache under a lock, ask
 * the media scanner to rescan the old path, then drop matching entries from BigFileScanner's
 * cache.
 */
package recyclebin

import android.content.ContentValues
import android.media.MediaScannerConnection
import android.os.Environment
import com.synetix.components.clientupdatev2.PaddingInsetsListener
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.clean.BigFileScanner
import com.brilatia.clean.SubBigfileInfo
import com.google.android.gms.internal.ads.Md5Utils
import com.google.android.gms.measurement.internal.z0_2
import com.liulishuo.okdownload.OkDownloadProvider
import app.filetools.FileUtils2
import java.io.File
import trash.TrashManager

object RecycleBinManager {
    @JvmField
    val trashDir: String

    /**
     * Runs once, on first use of the object, so the folder exists before any move.
     */
    init {
        trashDir = Environment.getExternalStorageDirectory().absolutePath + "/AppVault"
        if (!PaddingInsetsListener.fileExists(trashDir)) {
            File(trashDir).mkdirs()
        }
    }

    @JvmStatic
    fun clearExpiredTrash() {
        // 超过 5 天的文件
        val list = TrashManager.instance.trashes.filter {
            // deleteTime is stored as a millisecond string; 432000000 = 5 × 24 × 3600 × 1000. For
            // example, an item deleted 6 days ago (518400000 ms) qualifies. A non-numeric time
            // makes toLong throw.
            System.currentTimeMillis() - it.deleteTime.toLong() >= 432000000L
        }
        // The file is deleted first, then its record is removed by original path.
        list.forEach {
            File(it.nowFilePath).delete()
            TrashManager.instance.removeTrash(it.originFilePath)
        }
    }

    @JvmStatic
    fun moveToTrash(filePath: String) {
        val currentFile = File(filePath)
        val extension = FileUtils2.getFileExt(filePath)
        val deleteTime = System.currentTimeMillis().toString()

        // 3.将文件移动到回收站目录
        val originName = Md5Utils.c(filePath)
        // The trash name is Md5Utils.c of the full path plus the original extension, e.g.
        // "<Md5Utils.c(path)>.jpg".
        val nowFilePath = "$trashDir/$originName.$extension"
        val targetFile = File(nowFilePath)
        // If the rename fails, nothing is recorded and the file stays where it was.
        if (!currentFile.renameTo(targetFile)) {
            return
        }

        val currentExist = currentFile.exists()
        AppLogger.log()
        val targetExist = File(nowFilePath).exists()
        AppLogger.log()

        // 4.更新数据库
        val newTrash = TrashItem(
            FileUtils2.getFileType(filePath), filePath,
            nowFilePath, deleteTime, ""
        )
        // The lock keeps concurrent moves from interleaving the insert and the list update.
        synchronized(TrashManager) {
            val values = ContentValues()
            values.put("originFilePath", newTrash.originFilePath)
            values.put("fileType", newTrash.fileType)
            values.put("nowFilePath", newTrash.nowFilePath)
            values.put("deleteTime", newTrash.deleteTime)
            values.put("extras", newTrash.extras)
            // 插入失败时改为更新已有记录，且不再加入缓存
            var inserted = true
            try {
                val database = TrashManager.instance.database
                val rowId = try {
                    database.acquireDatabase().insert("allTrashes", null, values)
                } finally {
                    // The release sits in finally, so the handle is given back even if the insert
                    // throws.
                    database.release()
                }
                // An insert returns -1 on failure. The existing record for this path is then
                // updated in place, so the in-memory list gets no duplicate.
                if (rowId == -1L) {
                    AppLogger.log()
                    TrashManager.instance.updateTrash(newTrash)
                    AppLogger.log()
                    inserted = false
                } else {
                    AppLogger.log()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // Any failure leaves the cached list untouched.
                inserted = false
            }
            // Only a freshly inserted row is added to the list, so it mirrors the table.
            if (inserted) {
                TrashManager.instance.trashes.add(newTrash)
                newTrash.toString()
                AppLogger.log()
            }
        }

        // 5.通知系统
        MediaScannerConnection.scanFile(
            OkDownloadProvider.context, arrayOf(filePath), null,
            MediaScanCompletedCallback()
        )

        // 6. 检测大文件结果
        // 修改大文件列表
        z0_2.b("RecycleBinManagerLog", "start delete scan cache " + filePath)
        if (!BigFileScanner.getInstance().mBigFileCache.isEmpty()) {
            val calculators : MutableList<SubBigfileInfo> = ArrayList()
            // Iterating a copy lets matching entries be removed from the live cache without
            // disturbing the loop.
            calculators.addAll(BigFileScanner.getInstance().mBigFileCache)

            val originLen = BigFileScanner.getInstance().mBigFileCache.size
            for (index in 0 until originLen) {
                if (index >= calculators.size) break
                val pathList : List<String>? = calculators[index].pathList
                // A null pathList compares as an empty string. Only the first path of each entry
                // is checked.
                val path = pathList?.first() ?: ""
                if (filePath == path) {
                    BigFileScanner.getInstance().mBigFileCache.remove(calculators[index])
                    z0_2.b("RecycleBinManagerLog",
                        "删除: $filePath index: $index 成功.")
                }
            }
            // For example, with 3 cached entries and one match, the log reads origin 3, after 2,
            // effective 1.
            val afterLen = BigFileScanner.getInstance().mBigFileCache.size
            z0_2.b("RecycleBinManagerLog",
                "origin len: $originLen, after len: $afterLen, effective delete len: ${originLen - afterLen}")
        }
    }

}
