package com.synetix.components.downloader.db

/**
 * Creates or updates the download task.
 */
suspend fun DownloadTask.createOrUpdateDownloadTaskSuspend() {
    // The task is wrapped in a one-element list so the batch insert can be reused.
    DownloadDatabase.InstanceHolder.getInstance()
        .downloadTaskDao()
        .insertAll(arrayListOf(this))
}
