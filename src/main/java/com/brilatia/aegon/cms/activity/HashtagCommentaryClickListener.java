/*
 * Opens the comment submit page prefilled for the current hashtag. The click builds a
 * CommentParamV2 with the toolbar title, the editor buttons, a topic line formatted from the
 * hashtag name and the hashtag itself as serialized bytes, then navigates and collapses the
 * activity's action menu. The whole handler sits between the click tracker's beforeClick and
 * afterClick calls.
 */
package com.brilatia.aegon.cms.activity;

import android.view.View;

import com.brilatia.aegon.post.model.CommentParamV2;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;
import com.zendedex.community.R;
import com.google.protobuf.nano.MessageNano;

import commentmodel.CommentType;
import tracking.ClickTracker;

public record HashtagCommentaryClickListener(
        HashtagDetailActivity hashtagActivity,
        HashtagDetailInfoProtos.HashtagDetailInfo hashtagInfo
) implements View.OnClickListener {

    /**
     * 带上当前话题打开评论发布页
     */
    @Override
    public void onClick(View view) {
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        var fragment = hashtagActivity;
        CommentParamV2 postCommentParamV2 = new CommentParamV2();
        CommentParamV2.setToolBarTitle(postCommentParamV2, fragment.context.getString(R.string.commentaries));
        CommentParamV2.setDraftType(postCommentParamV2, 2);
        // Compared with the trends and subject listeners, this one keeps the score button off but
        // turns on the text-image and title buttons, and leaves the video button and picture limit
        // unset.
        CommentParamV2.setEnabledScoreBt(postCommentParamV2, false);
        CommentParamV2.setEnabledTextImageBt(postCommentParamV2, true);
        CommentParamV2.setEnabledTitleBt(postCommentParamV2, true);

        CommentParamV2.setCommentInfo(postCommentParamV2, String.format(fragment.context.getString(R.string.subject_style_1), hashtagInfo.name));
        CommentParamV2.setCommentParamSourceType(postCommentParamV2, CommentType.NORMAL);
        CommentParamV2.setHashtagDetailInfoBytes(postCommentParamV2, MessageNano.toByteArray(hashtagInfo));
        AppNavigator.openSubmitComment(fragment.context, postCommentParamV2);
        // The action menu is collapsed after navigation has been requested.
        fragment.actionMenu.collapse();
        tracker.afterClick(view);
    }
}
