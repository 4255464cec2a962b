/*
 * Downloads a URL into a temporary file beside the target path, reports byte counts and
 * whole-number percent progress to the downloader's listener, then renames the finished file over
 * the target.
 */
package com.zaldetro.booster.sdk.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

internal fun SimpleFileDownloader.runDownload() {
    var stream: InputStream? = null
    var outputStream: FileOutputStream? = null
    var connection: HttpURLConnection? = null
    try {
        // Connecting may take up to ten seconds and each read up to sixty. Only IOException is
        // caught below, so any other exception reaches the caller after the finally block has
        // closed the streams and the connection.
        connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 10_000
        connection.readTimeout = 60_000
        stream = connection.inputStream
        // contentLength is -1 when the server sends no length, and that makes percent -1 below.
        val totalBytes = connection.contentLength.toLong()
        var loadBytes = 0L
        listener.onActivity(loadBytes, totalBytes)
        val tmpFile = File("$savePath.downloading")
        if (tmpFile.parentFile?.exists() != true) {
            tmpFile.parentFile?.mkdirs()
        }
        if (tmpFile.exists()) {
            tmpFile.delete()
        }
        outputStream = FileOutputStream(tmpFile)
        val bytes = ByteArray(16 * 1024)
        var len = 0
        while (stream.read(bytes).also { len = it } != -1) {
            outputStream.write(bytes, 0, len)
            loadBytes += len.toLong()
            listener.onActivity(loadBytes, totalBytes)
            // With totalBytes 2000 and loadBytes 500 this gives 100*500/2000 = 25. onProgress
            // fires only when the value changes, and because lastReportedPercent starts at 0, an
            // initial 0% is never sent.
            val percent = if (totalBytes <= 0L) {
                -1
            } else {
                (100 * loadBytes / totalBytes).toInt()
            }
            if (percent != lastReportedPercent) {
                listener.onProgress(percent)
                lastReportedPercent = percent
            }
        }
        outputStream.flush()
        val dist = File(savePath)
        dist.delete()
        if (tmpFile.renameTo(dist)) {
            listener.onSuccess()
        } else {
            listener.onFailure(IllegalStateException("rename failed"))
        }
    } catch (e: IOException) {
        listener.onFailure(e)
    } finally {
        try {
            stream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            outputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        connection?.disconnect()
    }
}
