package app.patchupdate

import android.content.Context
import com.brilatia.aegon.download.DownloadTask
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED

/**
 * 下载统计类，用于获取下载过程中的参数
 */
class DownloadStats {

    /**
     * Stores the remote switch for patch (incremental update) reports: "apkPatchReportOpen" in the
     * "spApkPatchReport" preferences, which the report path reads (off by default).
     */
    fun updateApkPatchReportSwitch(context: Context, open: Boolean) {
        context.getSharedPreferences("spApkPatchReport", Context.MODE_PRIVATE).edit().putBoolean("apkPatchReportOpen", open).apply()
    }

    companion object {

        /**
         * Returns one shared instance; the holder object and the synchronized lazy create it on
         * first use only, even with concurrent callers.
         */
        fun getInstance(): DownloadStats {
            return Holder.instance
        }

        private object Holder {
            val instance: DownloadStats by lazy(SYNCHRONIZED) {
                DownloadStats()
            }
        }

        /**
         * 构建上报参数
         */
        fun buildStatParams(task: DownloadTask?): Map<String, Any?> {
            // All four keys are always present. A null task, or any null step in a chain, puts
            // null as that key's value.
            return mapOf(
                "package_name" to task?.simpleDisplayInfo?.packageName,
                "apk_download_id" to task?.statInfo?.downloadId,
                "file_size" to task?.asset?.fileSize,
                "incre_file_size" to task?.patchUpdateInfo?.patchSize
            )
        }
    }
}
