package com.synetix.components.downloader.services

/** State of the downloader's service: initialized once DownloadService has been created. */
object DownloadServiceHelper {
    @Volatile
    var initialized = false
}
