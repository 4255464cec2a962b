package com.synetix.components.downloader.db

/**
 * Writes the given download tasks to the database.
 */
suspend fun queryInitDownloadTaskSuspend(downloadTaskAllList: ArrayList<DownloadTask>) {
    // An empty list still opens the database and calls insertAll.
    DownloadDatabase.InstanceHolder.getInstance()
        .downloadTaskDao()
        .insertAll(downloadTaskAllList)
}
