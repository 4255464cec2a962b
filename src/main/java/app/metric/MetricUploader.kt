/*
 * Sends freshly flushed metric details straight to the metric servant on a repeating task and
 * removes the matching stored records once the send succeeds. Creating it builds a MetricReporter,
 * which starts the flush and stored-record send loops. uploadTask drains that reporter's
 * savedDetails and savedRecords, hands the send to TaskScheduler.executor and reschedules itself.
 * A failed send only marks the records failed, leaving them in the store for the reporter's
 * sendTask to retry.
 */
package app.metric

import android.content.Context
import app.metrics.MetricsManager
import app.send.RequestSender
import app.send.SendOptions
import app.servant.ServantRequest
import com.zaldetro.booster.sdk.HuHuSolteZo
import com.zaldetro.monitor.jce.MetricDetail
import com.zaldetro.monitor.jce.MetricDetailSet
import monitor.report.MonitorReportPrefs
import monitor.report.ProcessNameCache
import monitor.report.TaskScheduler

class MetricUploader(config: MetricsManager.MetricsConfig) {
    /**
     * uploadTask sets isRunning to false and isIdle to true when a drain finds nothing.
     */
    var isRunning = false
    @Volatile
    var isIdle = true
    val sessionCallback = config.sessionCallback
    val channel: String = config.channel
    val appId: String = config.appId
    val context: Context = config.context
    val sendOptions: SendOptions
    val pendingCollector: MetricReporter
    val uploadTask = object : Runnable {
        override fun run() {
            var records: ArrayList<MetricDetail>?
            synchronized(this@MetricUploader) {
                records = pendingCollector.drainDetails()
                if (records == null || records!!.isEmpty()) {
                    isRunning = false
                    records = null
                }
            }
            if (records == null) {
                isIdle = true
                return
            }
            val create = MetricDetailSet()
            create.vMetricDetail = records
            val size = records!!.size
            ProcessNameCache.logDetails("1", create.vMetricDetail)
            create.tId = HuHuSolteZo.createMonitorInfo()
            create.sAppId = appId
            // The records drained here are the ones whose UUIDs are deleted on success or marked
            // failed otherwise.
            val pendingRecords = pendingCollector.drainRecords()
            val r = object : Runnable {
                override fun run() {
                    val request = ServantRequest()
                    request.header.sServantName = "metric"
                    request.header.sFuncName = "reportDetailV2"
                    request.writeBody(create)
                    val bytes = RequestSender.send(channel, request.toByteArray(), sendOptions)
                    if (bytes != null) {
                        MonitorReportPrefs.holder.getInstance(context).setLastSendSuccessTime(System.currentTimeMillis())
                        val collector = pendingCollector
                        val list = pendingRecords
                        // Deletion locks the reporter, the same monitor its flush and drains use.
                        synchronized(collector) {
                            if (list != null) {
                                if (list.size > 0) {
                                    val size = list.size
                                    val uuids = arrayOfNulls<Any>(size)
                                    for (i in 0 until size) {
                                        uuids[i] = list[i].uuid
                                    }
                                    collector.store.deleteByUuids(uuids)
                                }
                            }
                        }
                    } else {
                        pendingCollector.markRecordsFailed(pendingRecords)
                    }
                }
            }
            // The network send runs on the executor, so the next upload is scheduled without
            // waiting for its reply.
            TaskScheduler.executor.execute(r)
            TaskScheduler.postDelayed(uploadIntervalMillis, this)
        }
    }

    init {
        val intervalMillis = config.reportIntervalMillis
        if (intervalMillis > 0L) {
            uploadIntervalMillis = intervalMillis
        }
        this.sendOptions = SendOptions()
        this.sendOptions.enableLog = config.testMode
        this.pendingCollector = MetricReporter(config)
    }
    companion object {
        /**
         * Shared by all uploaders; a positive config.reportIntervalMillis replaces it.
         */
        var uploadIntervalMillis: Long = 20000
    }
}
