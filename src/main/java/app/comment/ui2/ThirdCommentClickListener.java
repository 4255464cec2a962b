/*
 * Opens the profile of a third-level comment's author through the holder's activity. The
 * navigation call sits between start and end calls on the shared ClickTracker instance, in that
 * order.
 */
package app.comment.ui2;

import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;

import tracking.ClickTracker;

public final class ThirdCommentClickListener implements View.OnClickListener {
    public final ThirdCommentViews.ThirdCommentViewHolder viewHolder;
    public final CmsResponseProtos.CmsItemList item;

    @Override
    public final void onClick(View view) {
        ThirdCommentViews.ThirdCommentViewHolder thirdCommentViewHolder = viewHolder;
        ClickTracker tracker = ClickTracker.InstanceHolder.instance;
        tracker.onTrackStart(view);
        AppNavigator.openUserFromCms(thirdCommentViewHolder.activity, item);
        tracker.onTrackEnd(view);
    }

    public ThirdCommentClickListener(ThirdCommentViews.ThirdCommentViewHolder viewHolder, CmsResponseProtos.CmsItemList item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }
}
