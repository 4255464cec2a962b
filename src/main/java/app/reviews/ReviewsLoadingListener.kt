package app.reviews

import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView
import com.brilatia.aegon.v2.app.reviews.AppReviewsActivity

class ReviewsLoadingListener(
    private val activity: AppReviewsActivity
) : AppDetailLoadingView.LoadingStateListener {
    
    /**
     * When the loading view finishes, reviews load with isRefresh set.
     */
    override fun onLoadingFinished() {
        activity.loadReviews(isRefresh = true)
    }
}
