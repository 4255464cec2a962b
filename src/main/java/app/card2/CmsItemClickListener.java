/*
 * Dispatches a view click to one of three handlers chosen by the action code fixed at
 * construction, casting the untyped target and the protobuf payload to the types that handler
 * expects. Action 0 opens an OpenConfig using a DiscoverVideoPicBaseCard's context. Action 1 opens
 * a CmsItemList for a CommentSecondActivity. Any other value delegates to
 * ScrollRecommendCommentAdapter.openAppDetail. The first two branches wrap their work between
 * ClickTracker trackStart and trackEnd on the clicked view.
 */
package app.card2;

import android.view.View;

import com.brilatia.aegon.cms.activity.CommentSecondActivity;
import com.brilatia.aegon.cms.adapter.ScrollRecommendCommentAdapter;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.OpenConfigProtos;

import java.util.Collections;

public final class CmsItemClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final com.google.protobuf.nano.MessageNano data;

    public CmsItemClickListener(Object target, com.google.protobuf.nano.MessageNano data, int action) {
        this.action = action;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        final com.google.protobuf.nano.MessageNano data = this.data;
        final Object target = this.target;
        // A target or data object of the wrong type for the chosen action is not caught at
        // construction; it fails with ClassCastException only when the view is clicked.
        switch (this.action) {
            case 0:
                tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.trackStart(v);
                AppNavigator.openOpenConfig(((DiscoverVideoPicBaseCard) target).getContext(), (OpenConfigProtos.OpenConfig) data);
                tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.trackEnd(v);
                break;
            case 1: {
                CommentSecondActivity commentSecondActivity = (CommentSecondActivity) target;
                tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.trackStart(v);
                // The activity's title image URL is wrapped as a one-element immutable list, and
                // its comment score type is passed with the item list.
                AppNavigator.openTordaNixWithList(commentSecondActivity.context, (CmsResponseProtos.CmsItemList) data, commentSecondActivity.commentScoreType, Collections.singletonList(commentSecondActivity.titleImageUrl), null, 0);
                tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.trackEnd(v);
                return;
            }
            default: {
                ScrollRecommendCommentAdapter.openAppDetail((ScrollRecommendCommentAdapter) target, (CmsResponseProtos.CmsItemList) data, v);
                return;
            }
        }
    }
}
