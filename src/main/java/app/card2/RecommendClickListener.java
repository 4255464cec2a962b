/*
 * Handles a click by action code. Action 0 opens the stored OpenConfig with the
 * DiscoverVideoPicBaseCard target's context, bracketed by ClickTracker trackStart and trackEnd.
 * Any other code passes the CmsItemList and the view to ScrollRecommendCommentAdapter.openComment.
 */
package app.card2;

import android.view.View;

import com.brilatia.aegon.cms.adapter.ScrollRecommendCommentAdapter;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.OpenConfigProtos;

public final class RecommendClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final com.google.protobuf.nano.MessageNano data;

    public RecommendClickListener(Object target, com.google.protobuf.nano.MessageNano data, int action) {
        this.action = action;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        final com.google.protobuf.nano.MessageNano data = this.data;
        final Object target = this.target;
        switch (this.action) {
            case 0:
                tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.trackStart(v);
                AppNavigator.openOpenConfig(((DiscoverVideoPicBaseCard) target).getContext(), (OpenConfigProtos.OpenConfig) data);
                tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.trackEnd(v);
                break;
            // This branch records no click tracking of its own. Both the target and the data must
            // be the adapter and CmsItemList types, or the casts throw when the view is clicked.
            default: {
                ScrollRecommendCommentAdapter.openComment((ScrollRecommendCommentAdapter) target, (CmsResponseProtos.CmsItemList) data, v);
                return;
            }
        }
    }
}
