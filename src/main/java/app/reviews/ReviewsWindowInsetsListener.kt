/*
 * Keeps the reviews list clear of the navigation bar. On each insets dispatch, the bottom
 * navigation-bar inset becomes both the list's bottom padding and the height of a spacer pinned to
 * the bottom.
 */
package app.reviews

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.brilatia.aegon.v2.app.reviews.AppReviewsActivity

class ReviewsWindowInsetsListener(
    private val activity: AppReviewsActivity,
    private val bottomSpacer: View
) : OnApplyWindowInsetsListener {
    
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val navBarHeight = navInsets.bottom
        
        activity.recyclerView?.let {
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, navBarHeight)
        }
        
        (bottomSpacer.layoutParams as FrameLayout.LayoutParams).apply {
            // The spacer's parent must be a FrameLayout, or the cast above throws.
            height = navBarHeight
            gravity = Gravity.BOTTOM
        }
        
        // The insets are returned as received rather than consumed.
        return insets
    }
}
