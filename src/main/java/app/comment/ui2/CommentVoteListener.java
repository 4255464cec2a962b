/*
 * After a vote completes, copies the new support count and vote status into the captured comment
 * and refreshes the host activity's bottom bar.
 */
package app.comment.ui2;

import com.brilatia.aegon.cms.activity.CommentSecondActivity;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;

public final class CommentVoteListener implements ViewUtils.OnVoteListener {
    public final SecondCommentBinder owner;
    public final CommentInfoProtos.CommentInfo comment;
    public final CmsResponseProtos.CmsItemList cmsItems;

    public CommentVoteListener(SecondCommentBinder owner, CommentInfoProtos.CommentInfo commentInfo, CmsResponseProtos.CmsItemList cmsItemList) {
        this.owner = owner;
        this.comment = commentInfo;
        this.cmsItems = cmsItemList;
    }

    @Override
    public final void onVoted(CommentInfoProtos.CommentInfo commentInfo) {
        SecondCommentBinder owner = this.owner;
        // Only these two fields are copied from the result; the other fields of the captured
        // comment stay as they were.
        this.comment.supportLen = commentInfo.supportLen;
        this.comment.voteStatus = commentInfo.voteStatus;
        CommentSecondActivity activity = owner.hostActivity;
        // The bar is not refreshed when there is no host activity or when it is finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.updateBottomBar(this.cmsItems);
        }
    }
}
