/*
 * Reads one byte range of a file and uploads it as one numbered part of a multipart upload, meant
 * to run as a Runnable on a worker thread. Each failure path (opening, seeking or reading,
 * uploading) and the success path report to uploadManager.onPartFinished with the shared futures
 * list, the task and the finished flag, passing the error or null.
 */
package app.cylaza.manager

import java.util.concurrent.Future
import com.tencent.tddiag.upload.UploadTask
import java.io.File
import java.io.RandomAccessFile
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 执行每个分片上传的任务
 */
internal class ChunkUploadTask(
    private val startOffset: Long,
    private val endOffset: Long,
    private val region: String,
    private val partIndex: Int,
    private val uploadManager: UploadManager,
    private val uploadTask: UploadTask,
    private val futures: ArrayList<Future<*>>,
    private val file: File,
    private val finished: AtomicBoolean,
) : Runnable {

    override fun run() {
        val readFile = try {
            RandomAccessFile(file, "r")
        } catch (tr: Throwable) {
            uploadManager.onPartFinished(futures, uploadTask, finished, tr)
            return
        }
        val bytes = try {
            readFile.seek(startOffset)
            // The range is half-open: startOffset 0 and endOffset 1048576 give a 1048576-byte
            // buffer, so the byte at endOffset belongs to the next part.
            val bufferSize = endOffset - startOffset
            val bytes = ByteArray(bufferSize.toInt())
            readFile.read(bytes)
            bytes
        } catch (tr: Throwable) {
            try {
                readFile.close()
            } catch (closeError: Throwable) {
                // A failed close is attached to the read error, so only one error is passed on.
                tr.addSuppressed(closeError)
            }
            uploadManager.onPartFinished(futures, uploadTask, finished, tr)
            return
        }
        try {
            readFile.close()
            val eTag = CosMultipartUploader.uploadPart(uploadTask.ticket!!, uploadTask.tmpPath!!, uploadTask.uploadId!!, region, bytes)
            // partIndex counts from 1, so part 1 stores its eTag in slot 0 of etagList.
            uploadTask.etagList!![partIndex - 1] = eTag
            uploadManager.onPartFinished(futures, uploadTask, finished, null)
        } catch (tr: Throwable) {
            uploadManager.onPartFinished(futures, uploadTask, finished, tr)
        }
    }

}
