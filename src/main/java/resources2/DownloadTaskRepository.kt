package resources2

import com.synetix.components.downloader.db.DownloadTask
import java.util.concurrent.CopyOnWriteArrayList

/** The downloader's tasks known in memory, looked up by id. */
object DownloadTaskRepository {
    val tasks = CopyOnWriteArrayList<DownloadTask>()

    fun findTask(id: String): DownloadTask? = tasks.firstOrNull { it.id == id }
}
