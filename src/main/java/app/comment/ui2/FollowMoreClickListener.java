package app.comment.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brilatia.aegon.cms.activity.AllFollowingActivity;

import tracking.ClickTracker;

/**
 * The "my follow" header of the comment lists: opens the list of everything the user follows.
 */
public final class FollowMoreClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.instance;
        clickTracker.trackClickStart(view);
        Context context = view.getContext();
        context.startActivity(new Intent(context, AllFollowingActivity.class));
        clickTracker.trackClickEnd(view);
    }
}
