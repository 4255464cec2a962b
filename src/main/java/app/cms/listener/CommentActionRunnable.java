/*
 * Runs after a comment menu action on a review card finishes and shows the outcome. The action
 * field holds a menu item id, and ret is true when the action failed, as the collection branches
 * show by toasting a failure message for it. Depending on the action, it toasts, records view
 * tracking on the matching menu text, updates the comment's collected flag, or broadcasts removal
 * of the item and pauses the player.
 */
package app.cms.listener;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.cms.event.CmsCommentStatusEvent;
import com.brilatia.aegon.cms.viewholder.CmsReviewsCommentViewHolder;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.zendedex.community.R;
import app.model2.TrackingUtils;
import app.youtube.CommentCallback;

public final class CommentActionRunnable implements Runnable {
    public final int action;
    public final CmsResponseProtos.CmsItemList itemList;
    public final boolean ret;
    public final CmsReviewsCommentViewHolder viewHolder;

    public CommentActionRunnable(final CmsReviewsCommentViewHolder viewHolder, final CmsResponseProtos.CmsItemList itemList, final int action, final boolean ret) {
        this.viewHolder = viewHolder;
        this.itemList = itemList;
        this.action = action;
        this.ret = ret;
    }

    @Override
    public final void run() {
      CmsResponseProtos.CmsItemList cmsItemList = this.itemList;
      CommentInfoProtos.CommentInfo commentInfo = cmsItemList.commentInfo;
      FragmentActivity fragmentActivity = this.viewHolder.activity;
      // Ids not listed fall to default and do nothing.
      switch (this.action) {
          default:
              return;
          case R.id.action_report:
              TrackingUtils.trackViewAfter(this.viewHolder.reportText);
              return;
          case R.id.action_un_follow:
              // The success toast appears only when ret is false, but the cancel-follow text is
              // tracked either way.
              if (!this.ret)
                  ToastUtils.show(R.string.follow_un_success, fragmentActivity); 
              TrackingUtils.trackViewAfter(this.viewHolder.cancelFollowText);
              return;
          case R.id.action_follow:
              // Follow records no view tracking, unlike unfollow.
              if (!this.ret)
                  ToastUtils.show(R.string.follow_on_success, fragmentActivity); 
              return;
          case R.id.action_delete:
              // Removal is broadcast and confirmed even before the player check; a null
              // commentCallback only skips the pause.
              CmsCommentStatusEvent.broadcastRemove(fragmentActivity, cmsItemList);
              ToastUtils.show(R.string.delete_success, fragmentActivity);
              CommentCallback commentCallback = this.viewHolder.commentCallback;
              if (commentCallback != null)
                commentCallback.pausePlayer(true);
              return;
          case R.id.action_collection:
              TrackingUtils.trackViewAfter(this.viewHolder.collectionText);
              // Collection text is tracked before this check, so it is tracked on failure as well
              // as on success.
              if (this.ret) {
                ToastUtils.show(R.string.failed_to_save_favorite, fragmentActivity);
                return;
              }
              // The local flag is set only on success, so a failed save leaves isCollect
              // unchanged.
              commentInfo.isCollect = true;
              ToastUtils.show(R.string.favorite_saved, fragmentActivity);
              return;
          case R.id.action_cancel_collection:
              TrackingUtils.trackViewAfter(this.viewHolder.collectionText);
              if (this.ret) {
                ToastUtils.show(R.string.remove_failed, fragmentActivity);
                return;
              }
              // As with saving, a failed removal leaves isCollect true.
              commentInfo.isCollect = false;
              ToastUtils.show(R.string.canceled, fragmentActivity);
              return;
      }
    }
}
