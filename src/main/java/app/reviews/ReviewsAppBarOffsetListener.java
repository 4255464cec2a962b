/*
 * Resizes the reviews screen's empty view as the app bar scrolls, so it fills the height left
 * below the bar.
 */
package app.reviews;

import com.brilatia.aegon.v2.app.reviews.AppReviewsActivity;
import com.google.android.material.appbar.AppBarLayout;

public final class ReviewsAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final int totalHeight;
    public final AppReviewsActivity activity;


    public ReviewsAppBarOffsetListener(int totalHeight, AppReviewsActivity activity) {
        this.totalHeight = totalHeight;
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int defaultIndex = AppReviewsActivity.defaultIndex;
        // The offset is 0 when the bar is fully expanded and negative as it collapses. With a
        // total of 1000, a bar of 300 and an offset of -200, the height is 900.
        activity.setEmptyViewHeight(totalHeight - appBarLayout.getHeight() - offset);
    }
}
