/*
 * Applies the result of a delete, favorite or unfavorite request to a third-level comment row.
 * Each action reacts to failure in its own way: delete shows nothing, the other two show an error
 * toast. On success, delete broadcasts the item's removal, shows a toast and closes the host
 * activity. The favorite actions instead flip the comment's isCollect flag and confirm with a
 * toast.
 */
package app.comment.ui2;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.cms.event.CmsCommentStatusEvent;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.zendedex.community.R;

public final class CollectionStatusRunnable implements Runnable {
    public final ThirdCommentViews.ThirdCommentViewHolder viewHolder;
    public final CmsResponseProtos.CmsItemList item;
    public final int actionId;
    public final boolean failed;

    public CollectionStatusRunnable(ThirdCommentViews.ThirdCommentViewHolder viewHolder, CmsResponseProtos.CmsItemList item, int actionId, boolean failed) {
        this.viewHolder = viewHolder;
        this.item = item;
        this.actionId = actionId;
        this.failed = failed;
    }

    @Override
    public final void run() {
        CommentInfoProtos.CommentInfo comment = item.commentInfo;
        FragmentActivity activity = viewHolder.activity;

        // Any action id other than these three leaves the comment and the screen untouched.
        if (actionId == R.id.action_delete) {
            // A failed delete changes nothing.
            if (failed) {
                return;
            }
            CmsCommentStatusEvent.broadcastRemove(activity, item);
            ToastUtils.showToast(R.string.delete_success, activity);

            // hostActivity may be null. The isFinishing check keeps finish from being called on an
            // activity that is already closing.
            Activity host = viewHolder.hostActivity;
            if (host != null && !host.isFinishing()) {
                host.finish();
            }
        } else if (actionId == R.id.action_collection) {
            if (failed) {
                ToastUtils.showToast(R.string.failed_to_save_favorite, activity);
                return;
            }
            // This writes to the comment object held inside the item, so any view that later reads
            // item.commentInfo sees the new favorite state.
            comment.isCollect = true;
            ToastUtils.showToast(R.string.favorite_saved, activity);
        } else if (actionId == R.id.action_cancel_collection) {
            if (failed) {
                ToastUtils.showToast(R.string.remove_failed, activity);
                return;
            }
            comment.isCollect = false;
            ToastUtils.showToast(R.string.canceled, activity);
        }
    }
}
