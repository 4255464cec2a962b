/*
 * Menu item listener that calls the activity's onSubmitMenuClick and returns true, marking the
 * click as handled so no further menu processing takes place.
 */
package app.submit.listeners;

import android.view.MenuItem;

import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;

public final class CommentMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final SubmitCommentV2Activity activity;

    public CommentMenuItemClickListener(SubmitCommentV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        activity.onSubmitMenuClick();
        return true;
    }
}
