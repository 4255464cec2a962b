/*
 * Failure handler for the recommendation request. It logs the scene, code and message, clears the
 * loading flag and calls showRecommendList with null instead of hiding the view.
 */
package app.detail2

import com.brilatia.aegon.v2.app.detail.AppDetailDownloadRecommendView

class RecommendFailureCallback(
    private val scene: Long,
    private val view: AppDetailDownloadRecommendView
): (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        view.apply {
            AppDetailDownloadRecommendView.log.info("get ad for scene:${this@RecommendFailureCallback.scene}, cmd:get_app_recommend failed, code=$code, msg=$message")
            isLoading = false
            showRecommendList(null)
            return Unit
        }
    }
}
