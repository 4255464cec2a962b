/*
 * Resets the arrow of a reviews option view when its popup closes. The arrow is re-tinted with the
 * stored color using the down-arrow drawable, and its rotation is set back to zero.
 */
package app.reviews;

import android.widget.PopupWindow;

import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.aegon.v2.app.reviews.ReviewsMenuOptionView;
import com.zendedex.community.R;

public final class ReviewsMenuDismissListener implements PopupWindow.OnDismissListener {

    public final ReviewsMenuOptionView optionView;
    public final int color;

    public ReviewsMenuDismissListener(ReviewsMenuOptionView optionView, int color) {
        this.optionView = optionView;
        this.color = color;
    }

    @Override
    public final void onDismiss() {
        ReviewsMenuOptionView reviewsMenuOptionView = this.optionView;
        ViewUtils.setTintedImage(reviewsMenuOptionView.getArrowView(), R.drawable.ic_comment_down_arrow, this.color);
        // A rotation of 0 returns the arrow to its unrotated orientation, whatever rotation it had
        // before.
        reviewsMenuOptionView.getArrowView().setRotation(0.0f);
    }
}
