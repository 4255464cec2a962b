/*
 * After a vote, copies the new support count and vote status into the held comment and redraws the
 * activity's header from itemList, so the header shows the updated counts.
 */
package com.brilatia.aegon.cms.activity;

import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;

public record CommentVoteCallback(
    CommentSecondActivity activity,
    CommentInfoProtos.CommentInfo commentInfo,
    CmsResponseProtos.CmsItemList itemList
) implements ViewUtils.OnVoteListener {

    /**
     * 同步点赞数和点赞状态后重新绑定数据
     */
    @Override
    public void onVoted(CommentInfoProtos.CommentInfo info) {
        // Only these two fields are copied; other fields of info are ignored.
        commentInfo.supportLen = info.supportLen;
        commentInfo.voteStatus = info.voteStatus;
        // Without a head binder, the counts are still updated but nothing is redrawn.
        if (activity.getHeadBinder() != null) {
            activity.getHeadBinder().bindData(activity.developerId, activity.commentScoreType, itemList);
        }
    }
}
