package resources2

import app.downloader.DownloadQueue
import com.synetix.components.downloader.db.DownloadTask

/**
 * Finds the app's download tasks by id among those the downloader holds in memory (the queue's
 * task list, which the download service fills from its database when it starts).
 */
object DownloadTaskRepository {
    @JvmStatic
    fun findTask(id: String): DownloadTask? {
        return DownloadQueue.tasks.firstOrNull { it.id == id }
    }
}
