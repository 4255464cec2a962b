/*
 * Opens the submit page for a trends post on the current hashtag. A CommentParamV2 gets the trends
 * toolbar title, draft type 1, every editor button switched off, a nine-picture limit, the topic
 * text formatted from the hashtag name and the hashtag as protobuf bytes. Navigation is followed
 * by collapsing the action menu, all between the click tracker's beforeClick and afterClick.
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

public record HashtagTrendsClickListener(
    HashtagDetailActivity hashtagActivity,
    HashtagDetailInfoProtos.HashtagDetailInfo hashtagInfo
) implements View.OnClickListener {

    /**
     * 带上当前话题打开动态发布页
     */
    @Override
    public void onClick(View view) {
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        var fragmentActivity = hashtagActivity;
        CommentParamV2 postCommentParamV2 = new CommentParamV2();
        CommentParamV2.setToolBarTitle(postCommentParamV2, fragmentActivity.context.getString(R.string.trends));
        // Draft type 1 sets this apart from the commentary and subject listeners, which both pass
        // 2 with otherwise similar parameters.
        CommentParamV2.setDraftType(postCommentParamV2, 1);
        CommentParamV2.setEnabledScoreBt(postCommentParamV2, false);
        CommentParamV2.setEnabledTextImageBt(postCommentParamV2, false);
        CommentParamV2.setEnabledTitleBt(postCommentParamV2, false);
        CommentParamV2.setVideoEnabledBt(postCommentParamV2, false);
        CommentParamV2.setSingleChoiceMaxPictures(postCommentParamV2, 9);
        // The subject_style_1 string is filled with hashtagInfo.name through String.format.
        String hashtagInfoString = String.format(fragmentActivity.context.getString(R.string.subject_style_1), hashtagInfo.name);
        CommentParamV2.setCommentInfo(postCommentParamV2, hashtagInfoString);
        CommentParamV2.setCommentParamSourceType(postCommentParamV2, CommentType.NORMAL);
        CommentParamV2.setHashtagDetailInfoBytes(postCommentParamV2, MessageNano.toByteArray(hashtagInfo));
        AppNavigator.openSubmitComment(fragmentActivity.context, postCommentParamV2);
        // The action menu is collapsed after navigation has been requested.
        fragmentActivity.actionMenu.collapse();
        tracker.afterClick(view);
    }
}
