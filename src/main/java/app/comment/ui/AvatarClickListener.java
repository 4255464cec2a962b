/*
 * Handles a tap on a comment's avatar by opening the user page for the item this listener was
 * created with. The page is opened with the binder's context, between click-tracking begin and end
 * calls.
 */
package app.comment.ui;

import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;
import tracking.ClickTracker;

public final class AvatarClickListener implements View.OnClickListener {
    public final CmsResponseProtos.CmsItemList item;
    public final CommentViewBinder owner;

    public AvatarClickListener(CommentViewBinder binder, CmsResponseProtos.CmsItemList cmsItemList) {
        owner = binder;
        item = cmsItemList;
    }

    @Override
    public void onClick(View view) {
        CommentViewBinder o = owner;
        ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        clickTracker.beginTrack(view);

        // The context is read from the binder when the tap happens, not when the listener is
        // created, so the binder's current value is the one used.
        AppNavigator.openUserFromCms(o.context, item);

        clickTracker.endTrack(view);

    }
}
