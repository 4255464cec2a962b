/*
 * Turns queued metric details into serialized records in a shared store and periodically uploads
 * stored records to the metric servant, deleting them on success. A one-second flushTask
 * serializes pendingDetails into MetricRecords with fresh UUIDs and writes them to the store. It
 * also keeps copies in savedDetails and savedRecords for drainDetails and drainRecords to hand
 * off. sendTask purges stale rows, sends a batch read from the store when the network is up, and
 * backs off linearly on failure. flushTask and the drain methods share the reporter's monitor, so
 * a flush and a drain never interleave.
 */
package app.metric

import android.content.Context
import android.net.ConnectivityManager
import app.metrics.MetricsManager
import app.metrics2.MetricRecord
import app.metrics2.MetricStore
import app.send.RequestSender
import app.send.SendOptions
import app.servant.ServantRequest
import com.zaldetro.booster.sdk.HuHuSolteZo
import com.zaldetro.monitor.jce.MetricDetail
import com.zaldetro.monitor.jce.MetricDetailSet
import jce.JceInputStream
import jce.JceOutputStream
import monitor.report.MonitorReportPrefs
import monitor.report.ProcessNameCache
import monitor.report.TaskScheduler
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class MetricReporter(val config: MetricsManager.MetricsConfig) {
    /**
     * Base retry delay; sendTask waits (failCount + 1) times this, and init replaces it with
     * config.sessionTimeoutMillis when that is positive.
     */
    var retryIntervalMillis = 20000L
    val context: Context = config.context
    val store: MetricStore
    /**
     * Counts consecutive failed or offline send rounds; at 15 or more, sendTask returns without
     * posting itself again, and a successful send resets it to 0.
     */
    var failCount = 0
    val pendingDetails = CopyOnWriteArrayList<MetricDetail>()
    /**
     * savedDetails and savedRecords hold what flushes produced until drainDetails and drainRecords
     * take them; the records are also written to the store.
     */
    val savedDetails = CopyOnWriteArrayList<MetricDetail>()
    val savedRecords = CopyOnWriteArrayList<MetricRecord>()
    val sendOptions: SendOptions
    val flushTask = object : Runnable {
        override fun run() {
            // Locks the reporter, the same monitor as the @Synchronized drain methods, so a drain
            // sees either all or none of one flush.
            synchronized(this@MetricReporter) {
                if (pendingDetails.size > 0) {
                    val records = ArrayList<MetricRecord>()
                    savedDetails.addAll(pendingDetails)
                    val size = pendingDetails.size
                    var index = 0
                    while (index < size) {
                        val detail = pendingDetails[index]
                        val record = MetricRecord()
                        val writer = JceOutputStream()
                        detail.writeTo(writer)
                        record.content = writer.toByteArray()
                        // Each record gets a new random UUID, which later deletes and send-failure
                        // marks use to find its row.
                        record.uuid = UUID.randomUUID().toString()
                        record.createTime = System.currentTimeMillis()
                        records.add(record)
                        index++
                    }
                    savedRecords.addAll(records)
                    pendingDetails.clear()
                    store.saveRecords(records)
                }
            }
            // Posted again every second whether or not anything was flushed.
            TaskScheduler.postDelayed(1000L, this)
        }
    }
    val sendTask: Runnable = object : Runnable {
        override fun run() {
            synchronized(store) {
                // Purge cutoff is the later of now minus DATA_RETENTION_TIME and the last
                // successful send time; for example, now 100000 with retention 60000 gives 40000,
                // but a last success at 50000 raises it to 50000.
                val growLen = Math.max(
                    System.currentTimeMillis() - MetricStore.DATA_RETENTION_TIME,
                    MonitorReportPrefs.holder.getInstance(store.mContext).preferences.getLong("SP_KEY_LAST_SEND_SUCCESS_TIME", 0L)
                )
                try {
                    store.mDatabaseHelper
                        .writableDatabase
                        .apply {
                            beginTransaction()
                            try {
                                // Deletes rows older than the cutoff and rows already tried 3 or
                                // more times in one transaction; an exception is printed and the
                                // round continues.
                                execSQL(
                                    "DELETE FROM metric_data WHERE createTime<? OR sendCount>=?",
                                    arrayOf<Any>(growLen, 3)
                                )
                                setTransactionSuccessful()
                            } finally {
                                endTransaction()
                            }
                        }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            store.trimToSize()
            // Reads at most maxBatchSize records, passing startTimeMillis; when the query returns
            // nothing, the task is not posted again.
            val queryRecords = store.queryRecords(Companion.maxBatchSize, Companion.startTimeMillis)
            if (queryRecords != null && queryRecords.size > 0) {
                // After 15 straight failures the task returns without rescheduling, so this
                // reporter stops sending.
                if (failCount >= 15) {
                    return
                }
                var isNetworkAvailable = false
                try {
                    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    if (activeNetworkInfo != null) {
                        isNetworkAvailable = activeNetworkInfo.isConnected
                        // A network that is available but not yet connected still counts if it is
                        // connecting.
                        if (!isNetworkAvailable && activeNetworkInfo.isAvailable) {
                            isNetworkAvailable = activeNetworkInfo.isConnectedOrConnecting
                        }
                    }
                } catch (ignored: Exception) {
                }
                if (isNetworkAvailable) {
                    System.currentTimeMillis()
                    val details = ArrayList<MetricDetail>()
                    // uuids is indexed by position in queryRecords; a null record or one with
                    // sendCount 3 or more is skipped and leaves null in its slot.
                    val uuids = arrayOfNulls<Any>(queryRecords.size)
                    val iter = queryRecords.iterator()
                    var index = 0

                    while (iter.hasNext()) {
                        val next = iter.next()
                        if (next != null) {
                            if (next.sendCount < 3) {
                                val reader = JceInputStream(next.content)
                                val detail = MetricDetail()
                                detail.readFrom(reader)
                                details.add(detail)
                                uuids[index] = next.uuid
                            }
                        }
                        index++
                    }

                    val detailSet = MetricDetailSet()
                    detailSet.vMetricDetail = details
                    ProcessNameCache.logDetails("2", detailSet.vMetricDetail)
                    detailSet.tId = HuHuSolteZo.createMonitorInfo()
                    detailSet.sAppId = config.appId
                    details.size
                    val request = ServantRequest()
                    request.header.sServantName = "metric"
                    request.header.sFuncName = "reportDetailV2"
                    request.writeBody(detailSet)
                    val bytes = RequestSender.send(config.channel, request.toByteArray(), sendOptions)
                    // A non-null reply counts as success: the sent rows are deleted, the success
                    // time moves the purge cutoff forward and failCount resets; otherwise the rows
                    // are marked as failed sends.
                    if (bytes != null) {
                        store.deleteByUuids(uuids)
                        MonitorReportPrefs.holder.getInstance(config.context).setLastSendSuccessTime(System.currentTimeMillis())
                        failCount = 0
                    } else {
                        store.markSendFailed(uuids)
                        failCount++
                    }
                } else {
                    failCount++
                }
                // Linear backoff: with the default 20000 ms, failCount 0 waits 20000 ms and
                // failCount 2 waits 60000 ms.
                TaskScheduler.postDelayed((failCount + 1).toLong() * retryIntervalMillis, this)
            }
        }
    }

    init {
        // Double-checked locking on MetricsManager's class creates the process-wide MetricStore
        // once; every reporter shares it.
        if (MetricStore.sMonitorStore == null) {
            synchronized(MetricsManager::class.java) {
                if (MetricStore.sMonitorStore == null) {
                    MetricStore.sMonitorStore = MetricStore(context)
                }
            }
        }
        store = MetricStore.sMonitorStore!!
        // Positive config values override the shared retention time and batch size and this
        // instance's retry interval; zero or negative values keep the defaults.
        if (config.maxCacheSize > 0L) {
            MetricStore.DATA_RETENTION_TIME = config.maxCacheSize
        }
        store.mEnabled = config.debugEnabled
        val batchSize = config.logLevel
        if (batchSize > 0) {
            Companion.maxBatchSize = batchSize
        }
        val intervalMillis = config.sessionTimeoutMillis
        if (intervalMillis > 0L) {
            retryIntervalMillis = intervalMillis
        }
        // store and sendOptions are set before the tasks are posted, since both tasks read them.
        this.sendOptions = SendOptions()
        this.sendOptions.enableLog = config.testMode
        TaskScheduler.postDelayed(2000L, this.sendTask)
        // Drops any pending post of this flushTask before scheduling it, so it is queued once.
        TaskScheduler.handlerHolder.getHandler().removeCallbacks(flushTask)
        TaskScheduler.postDelayed(1000L, flushTask)
    }

    @Synchronized
    fun drainRecords(): ArrayList<MetricRecord> {
        val list = ArrayList(savedRecords)
        savedRecords.clear()
        return list
    }

    @Synchronized
    fun drainDetails(): ArrayList<MetricDetail> {
        val list = ArrayList(savedDetails)
        savedDetails.clear()
        return list
    }

    /**
     * Marks the given records as failed sends by their UUIDs; an empty list does nothing.
     */
    @Synchronized
    fun markRecordsFailed(records: ArrayList<MetricRecord>) {
        if (records.size <= 0) {
            return
        }
        val size = records.size
        val uuids = arrayOfNulls<Any>(size)
        for (index in 0 until size) {
            uuids[index] = records[index].uuid
        }
        store.markSendFailed(uuids)
    }

    companion object {
        /**
         * Set once, one millisecond before the companion is initialized, and passed to every
         * queryRecords call.
         */
        val startTimeMillis = System.currentTimeMillis() - 1
        /**
         * Shared by all reporters; a positive config.logLevel replaces it.
         */
        var maxBatchSize = 400
    }
}
