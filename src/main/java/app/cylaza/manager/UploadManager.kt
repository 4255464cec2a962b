/*
 * Drives log-package uploads for diagnostic tasks: each task is registered and saved, checked
 * against a failure limiter, then run on a single upload thread that requests a ticket, zips the
 * matching log files and puts them to object storage in one request or in 5 MiB parts. Bookkeeping
 * (the task map, deleting saved tasks, limiter updates) is posted to a separate single-thread task
 * executor, and listener callbacks are posted to the main thread. Each outcome goes through
 * onTaskSuccess, onTaskFailed or onTaskLimited, which decide whether the saved task is deleted or
 * left on disk for the constructor's reload to retry on a later start.
 */
package app.cylaza.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import com.google.android.gms.measurement.internal.q0_2
import com.tencent.tddiag.proguard.LogActionReceiver
import com.tencent.tddiag.protocol.LoggerAdapter
import com.tencent.tddiag.protocol.UploadLogFailReasonType
import com.tencent.tddiag.upload.UploadTask
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import java.util.TreeMap
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import util.SizeUtils
import diag.DiagConfig
import util.NetworkUtils

/**
 * 上传流程管理
 */
internal class UploadManager(
    val context: Context,
    config: DiagConfig
) {
    /**
     * All three config values are required; a null in any of them throws from the constructor
     * before either executor is created.
     */
    private val appId: String = config.appId!!
    private val appKey: String = config.appKey!!
    private val loggerAdapter: LoggerAdapter = config.loggerAdapter!!

    /**
     * Always empty here; it is passed both to the pending-task loader and to shouldCheckLimit.
     */
    private val skipKeys: Set<String> = emptySet()

    /**
     * Single worker with an unbounded FIFO queue, so jobs posted here run one at a time in posting
     * order; tasksByKey is a plain HashMap, and the constructor's load and every removal job below
     * go through this executor.
     */
    val taskExecutor = ThreadPoolExecutor(
        1, 1,
        10L, TimeUnit.SECONDS,
        LinkedBlockingQueue()
    ).apply {
        // The lone worker thread exits after 10 seconds idle, and the next execute starts a new
        // one; the upload executor below behaves the same way.
        allowCoreThreadTimeOut(true)
    }

    /**
     * One upload thread whose queue is ordered by compare: submit() wraps part uploads in a
     * FutureTask, which is a Future, so queued parts run before queued StartUploadTask runnables.
     * The priority queue gives no order among equal entries, and the capacity 11 is only its
     * initial size, since the queue is unbounded.
     */
    private val uploadExecutor = ThreadPoolExecutor(
        1, 1,
        10L, TimeUnit.SECONDS,
        PriorityBlockingQueue(11, Comparator<Runnable>(Companion::compare)),
        ThreadFactory(Companion::newThread)
    ).apply {
        allowCoreThreadTimeOut(true)
    }

    /**
     * 上传任务
     */
    private val tasksByKey = HashMap<String, UploadTask>()

    /**
     * Listener callbacks are posted here so they run on the main thread, whichever thread reached
     * the outcome.
     */
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Failure limiter read in scheduleUpload and fed by update(success) after each outcome; it is
     * built on first use.
     */
    private val rateLimiterLazy = lazy { FuseLimiter(context, TimeUnit.HOURS) }
    private val uploadLimiterLazy = lazy<Any?> { null }
    private val configExtraLazy = lazy<Any?> { null }
    private val configOptionLazy = lazy<Any?> { null }

    init {
        // Loading runs on the task executor, off the constructing thread. Loaded tasks are
        // registered even without a network but only scheduled when connected.
        taskExecutor.execute(Runnable {
            try {
                val loaded = loadPendingTasks(context, skipKeys)
                printLog(TAG, "loaded task loaded=${loaded.tasks.size} dropped=${loaded.droppedKeys.size}")
                if (loaded.droppedKeys.isNotEmpty()) {
                    DiagReporter.report(529, mapOf("task_id" to loaded.droppedKeys, "extra1" to 1))
                }
                // Example: 2 loaded tasks and 1 dropped key give a total of 3.
                val total = loaded.tasks.size + loaded.droppedKeys.size
                if (total > 0) {
                    DiagReporter.report(528, mapOf("extra1" to total))
                }
                if (loaded.tasks.isNotEmpty()) {
                    for (task in loaded.tasks) {
                        tasksByKey[task.taskKey!!] = task
                    }
                    if (!NetworkUtils.isNetworkConnected(context)) {
                        printLog(TAG, "skip resume due to no network")
                    } else {
                        // Each resumed task has retryCount raised and saved before scheduling, so
                        // a task that keeps failing reaches the limit of 3 checked in onTaskFailed
                        // and onTaskSuccess.
                        for (task in loaded.tasks) {
                            task.retryCount++
                            task.saveTask(context, false)
                            scheduleUpload(this, task)
                        }
                    }
                }
            } catch (t: Throwable) {
                // Errors from loading or scheduling go to handleThrowable instead of leaving the
                // job.
                handleThrowable(t)
            }
        })
    }

    /**
     * Called on the upload thread once the file is stored, or from StartUploadTask when a reloaded
     * task already has a url. It sends the final succeeded status, then decides on the task
     * executor whether the saved task is deleted.
     */
    private fun onTaskSuccess(task: UploadTask) {
        val id = task.taskKey!!
        printLog(TAG, "onSuccess id=$id")

        // An empty url means the file was just uploaded: the upload result is reported once,
        // tmpPath is saved as url so a later reload skips straight to the status report, and the
        // local zip is removed.
        if (task.url.isNullOrEmpty()) {
            DiagReporter.reportUpload(true, task, 0, "")
            task.url = task.tmpPath
            task.saveTask(context, false)
            if (task.zipName != null) {
                File(task.zipName!!).delete()
            }
        }

        // finishStartTime is taken before the status request, so the cost reported below measures
        // that request.
        task.finishStartTime = SystemClock.elapsedRealtime()
        val ret: Pair<Boolean, String> = try {
            val succeeded = UploadApi.newSucceededStatus(task, loggerAdapter.pubKey)
            val sendRet = UploadApi.sendUploadStatus(succeeded, appId, appKey, task.clientInfo!!, 3)
            // A non-zero code and an IOException both become a failed result carrying the error
            // text; other exceptions propagate to the caller.
            if (sendRet.code == 0) Pair(true, "") else Pair(false, "${sendRet.code} ${sendRet.msg}")
        } catch (e: IOException) {
            Pair(false, e.toString())
        }
        val (success, err) = ret

        taskExecutor.execute(Runnable {
            try {
                // A task is kept in the store only when the final status report failed, nobody
                // is listening and `retryCount` is below 3. With a listener, the caller gets -3
                // and the task is dropped.
                if (success || task.listener != null || task.retryCount >= 3) {
                    tasksByKey.remove(id)
                    task.deleteTask(context)
                }
                // The limiter counts the outcome of the status report, not of the file transfer.
                rateLimiterLazy.value.update(success)
            } catch (t: Throwable) {
                handleThrowable(t)
            }
        })

        val listener = task.listener
        if (listener != null) {
            if (success) {
                mainHandler.post { listener.onSuccess() }
            } else {
                mainHandler.post { listener.onFailure(-3) }
            }
        }
        // source keeps uploadType only for 1 to 3 and maps anything else to 0; upload_type is 1
        // when partCount is above zero, which in this class only the multipart path sets; the
        // error text is cut to 500 characters.
        DiagReporter.report(
            515,
            mapOf(
                "status" to if (success) 1 else 0,
                "cost" to SystemClock.elapsedRealtime() - task.finishStartTime,
                "source" to when (task.uploadType) {
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> 0
                },
                "task_id" to task.taskKey.toString(),
                "upload_type" to (if (task.partCount > 0) 1 else 0),
                "extra3" to task.retryCount,
                "extra4" to NetworkUtils.truncate(500, err)
            )
        )
    }

    /**
     * Handles a task refused by the limiter (scheduleUpload passes reason 2): the task leaves the
     * map and storage with no retry, and the listener gets -4.
     */
    private fun onTaskLimited(task: UploadTask, reason: Int) {
        printLog(TAG, "upload limit task=${task.taskKey} reason=$reason")
        taskExecutor.execute(Runnable {
            try {
                tasksByKey.remove(task.taskKey)
                task.deleteTask(context)
            } catch (t: Throwable) {
                handleThrowable(t)
            }
        })

        val listener = task.listener
        if (listener != null) {
            mainHandler.post { listener.onFailure(-4) }
        }
        // Uses the same event as dropped pending tasks, with the limit reason in extra1.
        DiagReporter.report(
            529,
            mapOf(
                "task_id" to (task.taskKey ?: ""),
                "extra1" to reason,
                "extra2" to (task.label ?: "")
            )
        )
    }

    /**
     * Central failure path. Reasons passed in this class: 1 for a failed or rejected start
     * request, 4 for missing ticket, packing, transfer or completion errors, 3 for nothing to
     * pack, -2 for a label limit. Only 1 and 4 may be kept for retry.
     */
    private fun onTaskFailed(task: UploadTask, @UploadLogFailReasonType reason: Int, stack: String) {
        val id = task.taskKey!!

        // Example: reason 4 with retryCount 2 is kept for retry; the same reason with retryCount
        // 3, or with disableAsyncRetry set, is final.
        val canRetry = (reason == 1 || reason == 4) &&
                task.retryCount < 3 && !task.disableAsyncRetry

        // A retry leaves the saved task and its zip in place, so the next constructor load picks
        // the task up again and packZip reuses the existing archive.
        if (canRetry) {
            printLog(TAG, "onFail save for retry id=$id $stack")
            taskExecutor.execute(Runnable {
                try {
                    rateLimiterLazy.value.update(false)
                } catch (t: Throwable) {
                    handleThrowable(t)
                }
            })
        } else {
            printLog(TAG, "onFail id=$id $stack")
            // Upload type 3 sends no failed status; a failing status request is ignored because
            // the task is dropped either way.
            if (task.uploadType != 3) {
                try {
                    val failed = UploadApi.newFailedStatus(task, reason, stack)
                    UploadApi.sendUploadStatus(failed, appId, appKey, task.clientInfo!!, 0)
                } catch (e: IOException) {
                }
            }
            taskExecutor.execute(Runnable {
                try {
                    tasksByKey.remove(id)
                    task.deleteTask(context)
                    // A label limit does not count against the limiter.
                    if (reason != -2) {
                        rateLimiterLazy.value.update(false)
                    }
                } catch (t: Throwable) {
                    handleThrowable(t)
                }
            })
            if (task.zipName != null) {
                File(task.zipName!!).delete()
            }
        }

        // The listener hears every failure, kept for retry or not, with the raw reason.
        val listener = task.listener
        if (listener != null) {
            mainHandler.post { listener.onFailure(reason) }
        }

        // Reasons 2, 3 and 5 are reported as packing failures, all others as upload failures.
        if (reason != 2 && reason != 3 && reason != 5) {
            DiagReporter.reportUpload(false, task, reason, stack)
        } else {
            DiagReporter.reportPack(false, task, reason, stack)
        }
    }

    /** A new upload (called on the task executor): keyed, registered and saved, then scheduled. */
    fun uploadTaskAPI(task: UploadTask) {
        // The key must exist before registration, and saving before scheduling leaves the task on
        // disk for the constructor's reload if the process dies mid-upload.
        task.generateTaskKey()
        tasksByKey[task.taskKey!!] = task
        task.saveTask(context, false)
        scheduleUpload(this, task)
    }

    /**
     * Joins the parallel part uploads. finished is flipped by compareAndSet, so only one caller
     * fails or completes the task, however many parts end at once.
     */
    internal fun onPartFinished(futures: ArrayList<Future<*>>, task: UploadTask, finished: AtomicBoolean, error: Throwable?) {
        if (error != null) {
            if (finished.compareAndSet(false, true)) {
                // Takes the same lock uploadFile holds while adding futures, so the cancel loop
                // sees the whole list; cancel(false) drops queued parts but lets a running one
                // finish.
                synchronized(futures) {
                    for (f in futures) {
                        f.cancel(false)
                    }
                }
                onTaskFailed(task, 4, error.toString())
            }
        } else {
            // Progress is the number of parts with a non-empty etag. Example: 5 parts with 3 etags
            // post progress (3, 5); the fifth etag leads to completion instead.
            var completeCount = 0
            for (it in task.etagList!!) {
                if (!it.isNullOrEmpty()) {
                    completeCount++
                }
            }
            if (completeCount < task.etagList!!.size) {
                val listener = task.listener
                listener?.let { mainHandler.post(ProgressListenerTask(it, completeCount, task.etagList!!.size)) }
            } else if (finished.compareAndSet(false, true)) {
                try {
                    // Completion sends the collected etags for the uploadId; an IOException here
                    // gives the retryable reason 4, and the uploadId saved earlier lets uploadFile
                    // resume through listParts.
                    CosMultipartUploader.completeUpload(
                        task.ticket!!,
                        task.tmpPath!!,
                        task.uploadId!!,
                        task.etagList!!
                    )
                    onTaskSuccess(task)
                } catch (e: IOException) {
                    onTaskFailed(task, 4, e.toString())
                }
            }
        }
    }

    companion object {
        private const val TAG = "cylaza.upMgr"

        private val threadCounter = AtomicInteger(0)

        // 分片任务 (Future) 优先执行
        private fun compare(r1: Runnable, r2: Runnable): Int {
            // Negative when only r1 is a Future, positive when only r2 is, 0 otherwise, so futures
            // sort first.
            return (if (r2 is Future<*>) 1 else 0).compareTo(if (r1 is Future<*>) 1 else 0)
        }

        private fun newThread(runnable: Runnable): Thread {
            // The counter is in the companion, so thread numbers run on across all managers.
            return Thread(runnable, "cylaza_upload_${threadCounter.getAndIncrement()}")
        }

        /**
         * Depending on a static flag, the throwable is either rethrown or only printed.
         */
        private fun handleThrowable(t: Throwable) {
            if (androidx.sqlite.db.framework.e_2.d != false) {
                throw t
            }
            t.printStackTrace()
        }

        private fun printLog(tag: String, message: String) {
            val logger = q0_2.b
            if (logger != null) {
                logger.printDiagnoseLog(tag, message, null)
            } else {
                Log.i(tag, message)
            }
        }

        /**
         * 压缩日志包 (耗时操作，在upload线程执行)
         */
        private fun packZip(manager: UploadManager, task: UploadTask): File? {
            // 已生成的直接使用
            if (!task.zipName.isNullOrEmpty()) {
                // A zip from an earlier attempt is reused while it still exists, with zipSize
                // refreshed; objectKey and uploadId keep their saved values, so a multipart upload
                // can resume.
                val existing = File(task.zipName!!)
                if (existing.isFile) {
                    task.zipSize = existing.length()
                    return existing
                }
            }

            val files = ArrayList<File>()
            // Timestamps are in seconds. Example: an end time 600 s ago gives -600, above -900, so
            // the flush is sent; 20 minutes ago (-1200) skips it; a future end time also sends it.
            val deltaSec = task.endTimestamp - System.currentTimeMillis() / 1000L
            val context = manager.context
            // 结束时间距今不足15分钟时，先通知刷新日志
            if (deltaSec > -900) {
                LogActionReceiver.PermissionBroadcaster.sendPackageBroadcast(
                    context,
                    Intent("com.tencent.tddiag.ACTION_FLUSH_LOG")
                )
                // Gives loggers half a second to write buffered entries before the files are
                // listed.
                Thread.sleep(500)
            }

            // An empty list is treated like null; extra paths are still added after it.
            val logFiles = manager.loggerAdapter.getLogFiles(
                task.startTimestamp,
                task.endTimestamp,
                task.includeCache
            )?.takeIf { it.isNotEmpty() }
            if (logFiles != null) {
                files.addAll(logFiles)
            }

            val extraPaths = task.extraPathList
            if (!extraPaths.isNullOrEmpty()) {
                for (path in extraPaths) {
                    files.add(File(path))
                }
            }
            // Null is returned only when neither source named any path; StartUploadTask turns that
            // into reason 3.
            if (files.isEmpty()) {
                return null
            }

            // 计算文件上限
            var limit: Long
            val dailySize = task.sizeLimit
            // 200 MiB on a mobile network unless uploadType is 1, otherwise 500 MiB; a sizeLimit
            // of 1 or more can only lower it. Example: sizeLimit of 50 MiB gives 50 MiB, sizeLimit
            // 0 keeps the network limit.
            limit = if (task.uploadType != 1 && NetworkUtils.isMobileNetwork(context)) {
                209715200L
            } else {
                524288000L
            }
            if (1L <= dailySize && limit > dailySize) {
                limit = dailySize
            }

            val fileList = ArrayList<PackingHelper.FileEntry>()
            for (it in files) {
                // Entry names are relative to the parent of each listed path: a file is stored
                // under its own name, and a directory's contents keep the directory name as their
                // first segment.
                val baseDir = it.parentFile?.absolutePath ?: ""
                val base = "$baseDir/"
                if (!it.canRead()) {
                    printLog("cylaza.pack", "can not read ${it.absolutePath}")
                } else if (it.isFile) {
                    val entry = PackingHelper.FileEntry(it, base)
                    fileList.add(entry)
                } else if (it.isDirectory) {
                    // Direct children are checked here; deeper levels are added by collectFiles
                    // with the same base.
                    val allFiles = it.listFiles()
                    if (allFiles != null) {
                        for (file in allFiles) {
                            if (!file.canRead()) {
                                printLog("cylaza.pack", "can not read ${file.absolutePath}")
                            } else if (file.isFile) {
                                val entry = PackingHelper.FileEntry(file, base)
                                fileList.add(entry)
                            } else if (file.isDirectory) {
                                val subFiles = file.listFiles()
                                if (subFiles != null) {
                                    for (sub in subFiles) {
                                        PackingHelper.collectFiles(sub, base, fileList)
                                    }
                                }
                            } else {
                                printLog("cylaza.pack", "Invalid file type ${file.absolutePath}")
                            }
                        }
                    }
                } else {
                    printLog("cylaza.pack", "Invalid file type ${it.absolutePath}")
                }
            }
            // This pass only tests whether the total exceeds the limit, stopping as soon as it
            // does.
            var totalSize = 0L
            for (it in fileList) {
                totalSize += it.length
                if (totalSize > limit) {
                    break
                }
            }
            if (totalSize > limit) {
                // Over the limit, the list is sorted by FileEntry's own ordering and cut at the
                // first entry that overflows. Example: limit 100 and sorted sizes 40, 50, 30: the
                // third brings 120, so 1 file is skipped and 90 are packed.
                fileList.sort()
                totalSize = 0L
                for (i in 0 until fileList.size) {
                    totalSize += fileList[i].length
                    if (totalSize > limit) {
                        printLog("cylaza.pack", "skip ${fileList.size - i} files due to too large")
                        fileList.subList(i, fileList.size).clear()
                        break
                    }
                }
            }

            var zip: File? = null
            if (fileList.isNotEmpty()) {
                // External cache is used when writable, else internal cache; the millisecond time
                // plus a random number keeps file names apart.
                val cacheDir = context.externalCacheDir?.takeIf { it.canWrite() } ?: context.cacheDir
                val tmpDir = File(cacheDir, "cylaza_tmp")
                tmpDir.mkdirs()

                val fileName = "${System.currentTimeMillis()}_${(Math.random() * Int.MAX_VALUE).toInt()}.zip"
                val path = File(tmpDir, fileName)
                zip = path

                try {
                    val output = ZipOutputStream(BufferedOutputStream(path.outputStream()))
                    output.use { out ->
                        for (entry in fileList) {
                            val absPath = entry.absolutePath
                            val basePath = entry.basePath
                            // The bases built above are prefixes of their paths; any mismatch
                            // aborts the archive.
                            if (!absPath.startsWith(basePath)) {
                                throw IllegalStateException("base not match")
                            }
                            val relativePath = absPath.substring(basePath.length)
                            val zipEntry = ZipEntry(relativePath).apply {
                                time = entry.lastModified
                                this.size = entry.length
                            }
                            out.putNextEntry(zipEntry)
                            entry.file.inputStream().use { it.copyTo(out, DEFAULT_BUFFER_SIZE) }
                            out.closeEntry()
                        }
                    }
                } catch (e: Exception) {
                    // The partial zip is deleted before rethrowing, so a retry packs again;
                    // StartUploadTask turns the exception into reason 4.
                    if (path.exists()) {
                        path.delete()
                    }
                    throw e
                }
            } else {
                printLog("cylaza.pack", "nothing packed")
            }

            // Reached with files named but none kept, for example all unreadable or the first
            // sorted entry alone over the limit; this also ends as reason 4.
            val nonNullZip = zip
                ?: throw IllegalStateException("nothing packed, limit=$limit")

            task.zipName = nonNullZip.absolutePath

            val date = CosMultipartUploader.timestampFormat.format(Calendar.getInstance().time)

            val guid = task.clientInfo!!.guid
            // At most the first 5 characters of the client guid go into the object key.
            val prefix = if (guid != null && guid.length > 5) {
                guid.substring(0, 5)
            } else {
                guid
            }

            // A fresh zip clears uploadId so it never resumes a multipart upload begun for an
            // earlier archive; saving records zipName so a retry reuses this file.
            task.objectKey = "TDOSLog_${date}_${prefix}_${(Math.random() * 100000).toInt()}.zip"
            task.uploadId = null
            task.zipSize = nonNullZip.length()

            task.saveTask(context, false)
            return nonNullZip
        }

        /**
         * 上传文件 (耗时操作，在upload线程执行)
         */
        private fun uploadFile(manager: UploadManager, task: UploadTask, file: File) {
            // The object URL joins the prefix from the start response with the key from packZip;
            // onTaskSuccess later saves it as url.
            task.tmpPath = task.urlPrefix + task.objectKey
            val fileSize = file.length()

            // 10MB 以内直接整包上传
            if (fileSize <= 10485760L) {
                // Files up to 10 MiB go in one signed PUT.
                val ticket = task.ticket!!
                val cosPath = task.tmpPath!!
                printLog("cylaza.cos", "start upload")
                val startTime = SystemClock.elapsedRealtime()
                // Headers are set on the request and also collected in this sorted map, which
                // buildAuthorization signs; Host goes only into the map because the builder
                // argument is null.
                val headers = TreeMap<String, String>()
                val uri = Uri.parse(cosPath)
                val host = uri.host ?: throw IOException("Invalid url $cosPath")
                val path = uri.path ?: throw IOException("Invalid url $cosPath")
                val builder = Request.Builder().url(cosPath)
                CosMultipartUploader.addHeader("Host", host, null, headers)
                CosMultipartUploader.addHeader("Content-Type", "application/zip", builder, headers)
                CosMultipartUploader.addHeader("Content-Length", file.length().toString(), builder, headers)
                // The MD5 of the whole file is computed in 32 KiB reads and sent Base64-encoded as
                // Content-MD5.
                val digest = try {
                    MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    throw IOException(e)
                }
                val buffer = ByteArray(32768)
                val md5 = FileInputStream(file).use { input ->
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) {
                            break
                        }
                        digest.update(buffer, 0, read)
                    }
                    digest.digest()
                }
                CosMultipartUploader.addHeader("Content-MD5", Base64.encodeToString(md5, Base64.NO_WRAP), builder, headers)
                builder.header("Authorization", CosMultipartUploader.buildAuthorization("put", path, null, headers, ticket))
                if (!ticket.securityToken.isNullOrEmpty()) {
                    builder.header("x-cos-security-token", ticket.securityToken!!)
                }
                builder.put(RequestBody.create(null, file))
                // RetryInterceptor(3) wraps the call; a non-successful response still throws
                // IOException, which StartUploadTask reports as the retryable reason 4.
                val response = OkHttpClient.Builder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .writeTimeout(60L, TimeUnit.SECONDS)
                    .addInterceptor(RetryInterceptor(3))
                    .build()
                    .newCall(builder.build())
                    .execute()
                response.use {
                    if (!it.isSuccessful) {
                        val code = it.code
                        val rsp = it.body?.use { body -> body.string() }
                        throw IOException("simple upload error code=$code rsp=$rsp")
                    }
                    printLog("cylaza.cos", "upload simple finish cost ${SystemClock.elapsedRealtime() - startTime}ms")
                }
                // onTaskSuccess runs here on the upload thread, so the status request is sent on
                // it too.
                manager.onTaskSuccess(task)
                return
            }

            // 分片上传，每片 5MB
            task.partCount = SizeUtils.roundToInt(fileSize.toFloat() / 5242880L)

            // A saved uploadId means an earlier attempt began a multipart upload, and listParts
            // returns the etags already stored. If listing fails, etagList becomes null and a new
            // multipart upload is created below.
            if (!task.uploadId.isNullOrEmpty()) {
                var etags: Array<String?>? = null
                try {
                    etags = CosMultipartUploader.listParts(
                        task.ticket!!,
                        task.tmpPath!!,
                        task.uploadId!!,
                        task.partCount
                    )
                } catch (e: IOException) {
                }
                task.etagList = etags
            }

            if (task.etagList == null) {
                val ticket = task.ticket!!
                val cosPath = task.tmpPath!!
                printLog("cylaza.cos", "create multipart upload")
                val params = TreeMap<String, String>()
                val headers = TreeMap<String, String>()
                // Creation is a signed POST to the object URL with the uploads query; the same
                // name is put into params so the signature covers it.
                val url = "$cosPath?uploads"
                CosMultipartUploader.putEncodedParam("uploads", "", params)
                val builder = Request.Builder().url(url)
                val uri = Uri.parse(cosPath)
                val host = uri.host ?: throw IOException("Invalid url $cosPath")
                val path = uri.path ?: throw IOException("Invalid url $cosPath")
                CosMultipartUploader.addHeader("Host", host, null, headers)
                CosMultipartUploader.addHeader("Content-Type", "application/zip", builder, headers)
                CosMultipartUploader.addHeader("Content-Length", "0", builder, headers)
                builder.header("Authorization", CosMultipartUploader.buildAuthorization("post", path, params, headers, ticket))
                if (!ticket.securityToken.isNullOrEmpty()) {
                    builder.header("x-cos-security-token", ticket.securityToken!!)
                }
                builder.post(RequestBody.create(null, ""))
                val response = OkHttpClient.Builder()
                    .addInterceptor(RetryInterceptor(3))
                    .build()
                    .newCall(builder.build())
                    .execute()
                val uploadId = response.use {
                    val rsp = it.body?.use { body -> body.string() }
                    if (!it.isSuccessful || rsp.isNullOrEmpty()) {
                        throw IOException("create multipart error code=${it.code} rsp=$rsp")
                    }
                    val id = CosMultipartUploader.parseUploadId(rsp)
                    printLog("cylaza.cos", "created id=$id")
                    id
                }
                // The new uploadId is saved at once so a reload can resume this upload; every part
                // starts without an etag.
                task.uploadId = uploadId
                task.saveTask(manager.context, false)
                task.etagList = Array<String?>(task.partCount) { null }
            }

            // finished is shared by all parts of this run and by onPartFinished, so the task is
            // completed or failed once.
            val futures = ArrayList<Future<*>>()
            val finished = AtomicBoolean(false)
            // Only parts without an etag are submitted, and the last part always ends at fileSize.
            // Example: partCount 3 on a 13 MiB file gives ranges 0 to 5, 5 to 10 and 10 to 13 MiB.
            synchronized(futures) {
                for (i in 1..task.partCount) {
                    val tag = task.etagList!![i - 1]
                    if (tag.isNullOrEmpty()) {
                        val start = (i - 1) * 5242880L
                        val end = if (i == task.partCount) fileSize else i * 5242880L
                        val future = manager.uploadExecutor.submit(
                            ChunkUploadTask(
                                start,
                                end,
                                i.toString(),
                                i,
                                manager,
                                task,
                                futures,
                                file,
                                finished
                            )
                        )
                        futures.add(future)
                    }
                }
            }
            // Called with no error after submitting: if listParts already returned every etag, the
            // upload completes now; otherwise progress is posted and the method returns while the
            // parts run on the same upload thread.
            manager.onPartFinished(futures, task, finished, null)
        }

        /**
         * Sends the started status to obtain the storage ticket and URL prefix. Returns true only
         * with both present; each false return has already called onTaskFailed, so the caller just
         * stops.
         */
        private fun startUpload(manager: UploadManager, task: UploadTask): Boolean {
            printLog(TAG, "onStart id=${task.taskKey}")
            try {
                val startStatus = UploadApi.newStartedStatus(task)
                val response = UploadApi.sendUploadStatus(
                    startStatus,
                    manager.appId,
                    manager.appKey,
                    task.clientInfo!!,
                    0
                )
                // A positive server time is applied whatever the response code.
                if (response.serverTime > 0) {
                    printLog(TAG, "setServerTime ${response.serverTime}")
                    NetworkUtils.setServerTime(response.serverTime)
                }
                if (response.code == 0) {
                    task.ticket = response.cosSecretInfo
                    task.urlPrefix = response.uploadUrl
                    return if (task.ticket == null || task.urlPrefix.isNullOrEmpty()) {
                        manager.onTaskFailed(
                            task,
                            4,
                            "get ticket failed"
                        )
                        false
                    } else {
                        true
                    }
                } else if (response.code == 1000) {
                    // Code 1000 maps to reason -2, which onTaskFailed never retries and does not
                    // count against the limiter.
                    manager.onTaskFailed(
                        task,
                        -2,
                        "label limited: '${task.label}'"
                    )
                    return false
                } else {
                    // Other codes, like an IOException below, give reason 1, which may be retried.
                    manager.onTaskFailed(
                        task,
                        1,
                        "upload start rsp: ${response.code} ${response.msg}"
                    )
                    return false
                }
            } catch (e: IOException) {
                manager.onTaskFailed(
                    task,
                    1,
                    "upload start failed $e"
                )
                return false
            }
        }

        /**
         * 是否在上传线程中执行相关操作 (压缩、传输、更新本地文件)
         */
        private fun scheduleUpload(manager: UploadManager, task: UploadTask) {
            // Only tasks that shouldCheckLimit selects face the limiter.
            val needLimit = task.shouldCheckLimit(manager.skipKeys)
            val value = manager.uploadLimiterLazy
            if (needLimit) {
                val rateLimiterValue = manager.rateLimiterLazy.value
                // At the limit, the window restarts when lastEventTime is in the future or
                // windowMillis has passed since it. Example: maxEvents 5, count 5, a one-hour
                // window and a last event two hours ago reset the count and the task proceeds; a
                // last event ten minutes ago leads to onTaskLimited with reason 2.
                if (rateLimiterValue.eventCount >= rateLimiterValue.maxEvents) {
                    val now = System.currentTimeMillis()
                    if (rateLimiterValue.lastEventTime > now || rateLimiterValue.lastEventTime + rateLimiterValue.windowMillis <= now) {
                        rateLimiterValue.eventCount = 0
                        rateLimiterValue.lastEventTime = now
                    }
                    if (rateLimiterValue.eventCount >= rateLimiterValue.maxEvents) {
                        manager.onTaskLimited(task, 2)
                        return
                    }
                }
                if (value.value != null) {
                    System.currentTimeMillis()
                    throw NullPointerException()
                }
            } else {
                if (value.value != null) {
                    System.currentTimeMillis()
                    throw NullPointerException()
                }
            }
            // The task is queued on the upload thread behind any queued part uploads.
            manager.uploadExecutor.execute(StartUploadTask(manager, task))
        }
    }

    /**
     * 申请上传凭证后压缩并上传
     */
    private class StartUploadTask(
        private val manager: UploadManager,
        private val task: UploadTask
    ) : Runnable {
        /**
         * startUpload must run first because it supplies the ticket and urlPrefix that uploadFile
         * reads, and packing starts only after the server accepts the start. Any throwable from
         * packing or uploading becomes reason 4.
         */
        override fun run() {
            // A task whose file is already uploaded only resends the final status.
            if (!task.url.isNullOrEmpty()) {
                manager.onTaskSuccess(task)
                return
            }
            if (!startUpload(manager, task)) {
                return
            }
            try {
                val packed = packZip(manager, task)
                if (packed == null) {
                    manager.onTaskFailed(task, 3, "no log files")
                    return
                }
                uploadFile(manager, task, packed)
            } catch (e: Throwable) {
                manager.onTaskFailed(task, 4, e.toString())
            }
        }
    }
}
