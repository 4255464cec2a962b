/*
 * Reloads the reviews, with refresh set, whenever the loading view's refresh button is clicked.
 */
package app.reviews

import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView
import com.brilatia.aegon.v2.app.reviews.AppReviewsActivity

class ReviewsLoadingListener(
    private val activity: AppReviewsActivity
) : AppDetailLoadingView.OnRefreshClickListener {
    
    override fun onRefreshClick() {
        activity.loadReviews(refresh = true)
    }
}
