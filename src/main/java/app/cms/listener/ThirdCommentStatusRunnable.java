/*
 * Applies a menu action result to a third-level comment. Unfavourite and favourite set isCollect
 * only on success and show a toast either way. Delete broadcasts a removal event and a success
 * toast on success, and shows the remove-failed toast on failure. Every other action id is
 * ignored.
 */
package app.cms.listener;

import android.content.Context;

import com.brilatia.aegon.cms.event.CmsCommentStatusEvent;
import com.brilatia.aegon.cms.viewholder.CmsThirdCommentViewHolder;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.proto.nano.CmsResponseProtos.CmsItemList;
import com.brilatia.proto.nano.CommentInfoProtos.CommentInfo;
import com.zendedex.community.R;

public final class ThirdCommentStatusRunnable implements Runnable {

    public final CmsThirdCommentViewHolder holder;
    public final CmsItemList itemList;
    public final int actionId;
    public final boolean failed;

    public ThirdCommentStatusRunnable(CmsThirdCommentViewHolder thirdCommentViewHolder, CmsItemList cmsItemList, int actionId, boolean failed) {
        this.holder = thirdCommentViewHolder;
        this.itemList = cmsItemList;
        this.actionId = actionId;
        this.failed = failed;
    }

    @Override
    public final void run() {
        // commentInfo is read up front, but only the collection branches write to it.
        CommentInfo commentInfo = itemList.commentInfo;
        int action = actionId;
        boolean failed = this.failed;
        Context context = holder.context;
        // Any id other than the two collection ids returns inside these checks, so only
        // cancel-collection reaches the block at the end.
        if (action != R.id.action_cancel_collection) {
            if (action != R.id.action_collection) {
                // Delete posts the status event and the success toast only when the failed flag
                // is clear. Any other unlisted action id does nothing.
                if (action == R.id.action_delete) {
                    if (failed) {
                        // A failed delete shows the same remove-failed text as a failed
                        // unfavourite, whereas SecondCommentStatusRunnable shows nothing in this
                        // case.
                        ToastUtils.show(R.string.remove_failed, context);
                        return;
                    }
                    CmsCommentStatusEvent.broadcastRemove(context, itemList);
                    ToastUtils.show(R.string.delete_success, context);
                    return;
                }
                return;
            }
            if (failed) {
                ToastUtils.show(R.string.failed_to_save_favorite, context);
                return;
            } else {
                // isCollect changes only after a successful request, so a failure leaves the
                // stored favourite state as it was.
                commentInfo.isCollect = true;
                ToastUtils.show(R.string.favorite_saved, context);
                return;
            }
        }
        if (failed) {
            ToastUtils.show(R.string.remove_failed, context);
        } else {
            commentInfo.isCollect = false;
            ToastUtils.show(R.string.canceled, context);
        }
    }
}
