/*
 * Wraps an optional download task as a value object whose equality, hash and text follow the task
 * alone, so two holders of the same task, or of none, compare equal.
 */
package app.download

import com.brilatia.aegon.download.DownloadTask

class DownloadState2 {
    var downloadTask: DownloadTask? = null
    /**
     * Reads as 0 when no task is set.
     */
    val downloadPercent: Float
        get() = downloadTask?.downloadPercent ?: 0f

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is DownloadState2) return false
        val that = o
        run {
            // run is inline, so this return leaves equals itself with false.
            if (downloadTask != that.downloadTask) return false
        }
        return true
    }

    override fun hashCode(): Int {
        return downloadTask?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DownloadState(downloadTask=" + downloadTask + ")"
    }
}
