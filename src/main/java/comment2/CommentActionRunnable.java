/*
 * Carries one menu action's outcome onto the main thread and applies it to a CommentMenuHandler.
 * run switches on the action id. The three collection ids pass the outcome flag to
 * onCollectChanged. Delete broadcasts the removal, shows a success toast and finishes the
 * activity. Any other id is ignored.
 */
package comment2;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.cms.event.CmsCommentStatusEvent;
import com.brilatia.aegon.utils.ToastUtils;
import com.zendedex.community.R;

public final class CommentActionRunnable implements Runnable {
    public final int actionId;
    /**
     * True when the action succeeded and false when it failed, as posted by CommentMenuHandler's
     * menu listener. onCollectChanged reads it as its succeeded argument.
     */
    public final boolean collected;
    public final CommentMenuHandler target;

    public CommentActionRunnable(CommentMenuHandler commentMenuHandler, int actionId, boolean collected) {
        this.target = commentMenuHandler;
        this.actionId = actionId;
        this.collected = collected;
    }

    @Override
    public final void run() {
        CommentMenuHandler commentMenuHandler = this.target;
        // The getClass call throws NullPointerException if target is null, before any branch runs.
        commentMenuHandler.getClass();
        int actionId = this.actionId;
        boolean collected = this.collected;
        switch (actionId) {
            default:
                return;
            case R.id.action_cancel_collection:
                commentMenuHandler.onCollectChanged(collected);
                return;
            case R.id.action_collect:
                if (commentMenuHandler.collected) {
                    commentMenuHandler.onCollectChanged(collected);
                    return;
                }
                commentMenuHandler.onCollectChanged(collected);
                return;
            case R.id.action_collection:
                commentMenuHandler.onCollectChanged(collected);
                return;
            case R.id.action_delete:
                FragmentActivity fragmentActivity = commentMenuHandler.activity;
                // When the activity is null or already finishing, delete sends no broadcast, shows
                // no toast and makes no finish call.
                if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                    CmsCommentStatusEvent.broadcastRemove(fragmentActivity, commentMenuHandler.cmsItem);
                    ToastUtils.showResource(R.string.delete_success, fragmentActivity);
                    fragmentActivity.finish();
                    return;
                }
                return;
        }
    }
}
