/*
 * Applies the outcome of a comment menu action to a first-level comment holder. The action id
 * picks the branch, and the failed flag picks between the failure and success results. Favourite
 * and unfavourite set the comment's isCollect only on success and show a toast either way. Delete
 * broadcasts a removal event on success, and follow toasts only on success. Unfollow toasts on
 * success and always tracks its view, while report only tracks its view. Any other action id does
 * nothing.
 */
package app.cms.listener;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.cms.event.CmsCommentStatusEvent;
import com.brilatia.aegon.cms.viewholder.CmsCommentViewHolder;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.proto.nano.CmsResponseProtos.CmsItemList;
import com.brilatia.proto.nano.CommentInfoProtos.CommentInfo;
import com.zendedex.community.R;

import app.youtube.CommentCallback;
import app.model2.TrackingUtils;

public final class CommentStatusRunnable implements Runnable {

    public final CmsCommentViewHolder viewHolder;
    public final CmsItemList itemList;
    public final int actionId;
    public final boolean failed;

    public CommentStatusRunnable(CmsCommentViewHolder viewHolder, CmsItemList cmsItemList, int actionId, boolean failed) {
        this.viewHolder = viewHolder;
        this.itemList = cmsItemList;
        this.actionId = actionId;
        this.failed = failed;
    }

    @Override
    public final void run() {
        CommentInfo commentInfo = itemList.commentInfo;
        FragmentActivity fragmentActivity = viewHolder.activity;
        int action = actionId;
        boolean failed = this.failed;
        switch (action) {
            case R.id.action_cancel_collection:
                // Tracking for the collection view runs before the result check, so it is recorded
                // on failure as well as success.
                TrackingUtils.trackViewAfter(viewHolder.collectionView);
                if (failed) {
                    ToastUtils.show(R.string.remove_failed, fragmentActivity);
                    return;
                } else {
                    commentInfo.isCollect = false;
                    ToastUtils.show(R.string.canceled, fragmentActivity);
                    return;
                }
            case R.id.action_collection:
                TrackingUtils.trackViewAfter(viewHolder.collectionView);
                if (failed) {
                    ToastUtils.show(R.string.failed_to_save_favorite, fragmentActivity);
                    return;
                } else {
                    commentInfo.isCollect = true;
                    ToastUtils.show(R.string.favorite_saved, fragmentActivity);
                    return;
                }
            case R.id.action_delete:
                // A failed delete changes nothing. The video player is realigned with the list
                // only when the holder has a comment helper.
                if (failed) {
                    return;
                }
                CmsCommentStatusEvent.broadcastRemove(fragmentActivity, itemList);
                ToastUtils.show(R.string.delete_success, fragmentActivity);
                CommentCallback callback = viewHolder.commentHelper;
                if (callback != null) {
                    callback.updateTranslation(true);
                    return;
                }
                return;
            case R.id.action_follow:
                // A failed follow shows nothing and records no tracking.
                if (failed) {
                    return;
                }
                ToastUtils.show(R.string.follow_on_success, fragmentActivity);
                return;
            case R.id.action_report:
                // Report ignores the failed flag and shows no toast; only the report view is
                // tracked.
                TrackingUtils.trackViewAfter(viewHolder.reportView);
                return;
            default:
                // Unfollow is matched in a nested switch under the outer default label; every id
                // not matched there returns without effect.
                switch (action) {
                    case R.id.action_un_follow:
                        if (!failed) {
                            ToastUtils.show(R.string.follow_un_success, fragmentActivity);
                        }
                        // Unlike the collection cases, unfollow tracks its view after the toast,
                        // and it tracks on failure too.
                        TrackingUtils.trackViewAfter(viewHolder.cancelFollowView);
                        return;
                    default:
                        return;
                }
        }
    }
}
