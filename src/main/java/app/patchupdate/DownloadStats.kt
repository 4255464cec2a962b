package app.patchupdate

import com.brilatia.aegon.download.DownloadTask
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED

/**
 * 下载统计类，用于获取下载过程中的参数
 */
class DownloadStats {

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
