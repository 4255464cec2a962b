/*
 * Listens for rating changes on a view group. When the rating changes, it casts the held group to
 * ProperRatingBar and passes it to TrackingUtils.trackViewAfter, so the group must be a
 * ProperRatingBar or the cast throws.
 */
package app.download;

import android.view.ViewGroup;

import app.model2.TrackingUtils;

import com.brilatia.aegon.widgets.ProperRatingBar;
import com.community.common.views.downloadbutton.CommunityDownloadButton;

public final class RatingChangeListener implements CommunityDownloadButton.ButtonListener, ProperRatingBar.OnRatingChangeListener {
    public final ViewGroup group;

    public RatingChangeListener(ViewGroup viewGroup) {
        this.group = viewGroup;
    }

    @Override
    public void onRatingChanged(ProperRatingBar properRatingBar) {
        TrackingUtils.trackViewAfter((ProperRatingBar) this.group);
        properRatingBar.getRating();
    }
}
