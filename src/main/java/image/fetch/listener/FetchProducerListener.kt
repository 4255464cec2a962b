/*
 * Image-load listener that writes request details into a shared RequestTiming instance.
 * onProducerStart stores both the request and the caller context. The success and failure
 * callbacks overwrite only the request, so the caller context stays as set at start. Every other
 * callback leaves the RequestTiming unchanged.
 */
package image.fetch.listener

import com.facebook.imagepipeline.request.ImageRequest
import imageload.ImageLoadListener
import time.Clock
import app.visibility.RequestTiming

class FetchProducerListener(
    private val clock: Clock,
    private val timing: RequestTiming
) : ImageLoadListener {

    /**
     * This is the only callback that sets callerContext, so a request that never reports a start
     * keeps whatever caller context a previous request stored.
     */
    override fun onProducerStart(imageRequest: ImageRequest?, callerContext: Any?, requestId: String?, isResultImageAvailable: Boolean) {
        val currentTime = clock.now()
        timing.request = imageRequest
        timing.callerContext = callerContext
    }

    override fun onProducerEvent(requestId: String, producerName: String) {
    }

    /**
     * Replaces the stored request with the finishing one, which may be null.
     */
    override fun onProducerFinishWithSuccess(imageRequest: ImageRequest?, requestId: String?, isResultImageAvailable: Boolean) {
        val currentTime = clock.now()
        timing.request = imageRequest
    }

    override fun onRequestFailure(imageRequest: ImageRequest?, requestId: String?, throwable: Throwable?, isResultImageAvailable: Boolean) {
        val currentTime = clock.now()
        timing.request = imageRequest
    }

    override fun onProducerFinishWithCancellation(requestId: String, producerName: String, extraMap: Map<String?, String?>?) {
    }

    override fun onRequestCancelled(requestId: String?) {
        val currentTime = clock.now()
    }

    override fun onUltimateProducerReached(requestId: String, producerName: String, isSuccessful: Boolean) {
    }

    override fun onProducerEnd(requestId: String, producerName: String) {
    }

    /**
     * Returns false for every request id.
     */
    override fun requiresExtraMap(requestId: String): Boolean {
        return false
    }

    override fun onProducerFinishWithFailure(requestId: String, producerName: String, t: Throwable, extraMap: Map<String?, String?>?) {
    }

    override fun onIntermediateResultReported(requestId: String) {
    }
}
