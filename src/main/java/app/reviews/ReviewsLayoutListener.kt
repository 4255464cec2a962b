/*
 * Sizes the reviews screen's empty-view spacer once, after a global layout, as offset minus the
 * app bar height.
 */
package app.reviews

import android.view.ViewTreeObserver
import com.brilatia.aegon.v2.app.reviews.AppReviewsActivity

class ReviewsLayoutListener(
    private val offset: Int,
    private val activity: AppReviewsActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    
    /**
     * Unregisters itself before measuring, so later layouts don't resize the spacer again; with an
     * offset of 600 and a 200px app bar, the spacer becomes 400.
     */
    override fun onGlobalLayout() {
        activity.appBarLayout?.viewTreeObserver?.let {
            it.removeOnGlobalLayoutListener(this)
        }
        
        val appBarHeight = activity.appBarLayout!!.height
        val spacerHeight = offset - appBarHeight
        activity.setEmptyViewHeight(spacerHeight)
    }
}
