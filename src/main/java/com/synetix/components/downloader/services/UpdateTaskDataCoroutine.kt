/*
 * Reloads every stored download task into DownloadQueue.tasks after switching Downloading, Waiting
 * and Preparing tasks to Stop. The database read and the status change run on Dispatchers.IO
 * inside a continuation that is resumed at once, so the call just suspends until the list is
 * built. The same list is also handed to queryInitDownloadTaskSuspend in a GlobalScope coroutine
 * that is not awaited, so that work may finish before or after the queue is refilled.
 */
package com.synetix.components.downloader.services

import com.synetix.components.downloader.db.DownloadDatabase
import com.synetix.components.downloader.db.DownloadTask
import com.synetix.components.downloader.db.queryInitDownloadTaskSuspend
import app.downloader.DownloadQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import resources2.DownloadTaskRepository
import app.download.status.DownloadStatus

suspend fun DownloadServiceHelper.updateTaskData() {
    try {

        val tasks: ArrayList<DownloadTask> = withContext(Dispatchers.IO) {
            suspendCancellableCoroutine<ArrayList<DownloadTask>> { continuation ->
                /*读取数据库中的全部任务，并将未完成的任务标记为停止*/
                fun markTaskDatabase(): ArrayList<DownloadTask> {
                    var clearTasks = ArrayList<DownloadTask>()
                    val unfinishedTasks = ArrayList<DownloadTask>()
                    clearTasks.addAll(DownloadDatabase.getInstance().downloadTaskDao().getAll())
                    clearTasks.forEach {
                        if (it.downloadTaskStatus == DownloadStatus.Downloading
                            || it.downloadTaskStatus == DownloadStatus.Waiting
                            || it.downloadTaskStatus == DownloadStatus.Preparing
                        ) {
                            unfinishedTasks.add(it)
                            // This line changes only the loaded object, and tasks in any other
                            // status keep their status.
                            it.downloadTaskStatus = DownloadStatus.Stop
                        }
                    }
                    // 在 IO 线程中异步处理全部任务
                    GlobalScope.launch(Dispatchers.IO) { queryInitDownloadTaskSuspend(clearTasks) }
                    return clearTasks
                }

                continuation.invokeOnCancellation {
                    continuation.cancel(null)
                }
                continuation.resumeWith(Result.success(markTaskDatabase()))
            }
        }
        /*更新任务列表*/
        DownloadQueue.tasks.clear()
        // The queue is cleared only after the read succeeds, so a failed read leaves the previous
        // contents in place.
        DownloadQueue.tasks.addAll(tasks)

        DownloadTaskRepository
    } catch (e: Exception) {
        e.printStackTrace()

        DownloadTaskRepository
    }
}
