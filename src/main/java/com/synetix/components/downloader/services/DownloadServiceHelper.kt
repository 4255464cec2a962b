package com.synetix.components.downloader.services

/** State of the downloader's service: initialized once DownloadService has filled the download queue. */
object DownloadServiceHelper {
    @Volatile
    var initialized = false
}
