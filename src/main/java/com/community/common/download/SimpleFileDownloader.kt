/*
 * Downloads a URL over HttpURLConnection on the IO dispatcher into a "<savePath>.downloading"
 * file, reporting whole-number percent progress as it goes. It then deletes any existing target
 * and posts a rename of the temp file to the main handler. Every listener callback is posted
 * through MainHandler, so listener code runs in main-thread messages and not on the IO thread. The
 * progress field is the only state shared between reads.
 */
package com.community.common.download

import app.handler.MainHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class SimpleFileDownloader(
    private val url: String,
    private val savePath: String,
    @JvmField val listener: DownloadListener2
) {
    /**
     * Last percent sent to the listener. It starts at 0, so a first computed 0 is not reported.
     * With an unknown length, the first chunk reports -1 and no later chunk reports again.
     */
    private var progress = 0

    suspend fun start() {
        withContext(Dispatchers.IO) {
            // 先写入 .downloading 临时文件，下载完成后再重命名为目标文件
            val tempPath = "$savePath.downloading"
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                // The cast assumes an http or https URL. Reading inputStream below throws an
                // IOException for an HTTP error status, and that lands in the catch.
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 10 * 1000 // 10秒超时
                connection.readTimeout = 0            // 设为0（永不超时）
                inputStream = connection.inputStream

                // 获取文件大小，用于计算进度
                val fileLength = connection.contentLength.toLong()

                val file = File(tempPath)
                val parentDir = file.parentFile
                if (parentDir != null && !parentDir.exists()) {
                    parentDir.mkdirs()
                }
                // 如果已存在，清理旧文件
                if (file.exists()) file.delete()

                outputStream = FileOutputStream(file)

                // 定义一个 16KB 的临时缓冲区
                val data = ByteArray(16 * 1024)
                var totalBytes = 0L
                var bytesRead: Int

                // read returns -1 at end of stream. Each pass writes only the bytesRead bytes
                // actually filled.
                while (inputStream?.read(data)!!.also { bytesRead = it } != -1) {
                    outputStream.write(data, 0, bytesRead)

                    totalBytes += bytesRead

                    // 计算当前进度 (0-100)
                    // 如果 fileLength 为 -1 (服务器不告诉大小)，则无法计算百分比
                    val currentProgress = if (fileLength > 0) {
                        ((totalBytes * 100) / fileLength).toInt()
                    } else {
                        -1
                    }

                    // 只有进度变化时才回调
                    if (currentProgress != progress) {
                        progress = currentProgress
                        onProgress(progress)
                    }
                }

                outputStream.flush()

                val finalFile = File(savePath)
                 // The target is removed on the IO thread before the rename is queued for the main
                 // thread.
                 finalFile.delete() // 删除旧文件

                onSuccess(file, finalFile)

            } catch (e: IOException) {
                // Only IOException becomes a listener failure; any other exception propagates out
                // of start.
                onFailure(e)
            } finally {
                // 在 finally 中关闭流
                try {
                    inputStream?.close()
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }


     /**
      * The rename runs on the main thread. If it fails, onFailure posts again, so
      * listener.onFailure arrives one message later.
      */
     private fun  onSuccess(tempFile: File, targetFile: File) {
        MainHandler.getMainHandler().post(Runnable { // 重命名
            val success = tempFile.renameTo(targetFile)

            if (success) {
                listener.onSuccess()
            } else {
                onFailure(IOException("Rename temp file to target failed. try copy"))
            }
        })
    }

     private fun  onFailure(e: Exception) {
        MainHandler.getMainHandler().post(Runnable {
            listener.onFailure(e)
        })
    }

     private fun  onProgress( progress : Int) {
        MainHandler.getMainHandler().post(Runnable {
            listener.onProgress(progress)
        })
    }
    /**
     * All three methods are invoked from MainHandler posts.
     */
    interface DownloadListener2 {
        fun onSuccess()
        fun onFailure(e: Exception)

        /**
         * @param progress 0-100，大小未知时为 -1
         */
        fun onProgress(progress: Int)
    }

}
