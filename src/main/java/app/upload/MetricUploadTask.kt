package app.upload

import app.metric.MetricUploader
import com.zaldetro.monitor.jce.MetricDetail

/**
 * Hands one metric detail to the uploader: it joins the pending details that the uploader's
 * collector flushes with its next batch.
 */
class MetricUploadTask(
    private val uploader: MetricUploader,
    private val detail: MetricDetail
) : Runnable {
    override fun run() {
        uploader.pendingCollector.pendingDetails.add(detail)
    }
}
