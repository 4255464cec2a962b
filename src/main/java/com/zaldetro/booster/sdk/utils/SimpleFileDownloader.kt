/*
 * Holds a download's URL, target path, listener and last reported percent, which runDownload reads
 * and updates.
 */
package com.zaldetro.booster.sdk.utils

class SimpleFileDownloader(
    val url: String,
    val savePath: String,
    val listener: DownloadListener2
) {
    var lastReportedPercent = 0

    interface DownloadListener2 {
        fun onSuccess()
        fun onFailure(e: Exception)
        fun onActivity(loadBytes: Long, totalBytes: Long)
        fun onProgress(percent: Int)
    }
}
