/*
 * Opens the APK list with a CommentParamV2 tied to the current hashtag. It carries the upload
 * title, every editor button including video switched off, up to nine pictures, the formatted
 * hashtag topic and the hashtag serialized as bytes. The action menu collapses after navigation,
 * and the click tracker brackets the whole handler.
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

public record HashtagSubjectClickListener(
    HashtagDetailActivity hashtagActivity,
    HashtagDetailInfoProtos.HashtagDetailInfo hashtagInfo
) implements View.OnClickListener {

    /**
     * 带上当前话题打开上传 APK 的发布页
     */
    @Override
    public void onClick(View view) {
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        var fragmentActivity = hashtagActivity;
        CommentParamV2 commentParam = new CommentParamV2();
        CommentParamV2.setToolBarTitle(commentParam, fragmentActivity.context.getString(R.string.upload_apk));
        CommentParamV2.setDraftType(commentParam, 2);
        CommentParamV2.setEnabledScoreBt(commentParam, false);
        CommentParamV2.setEnabledTextImageBt(commentParam, false);
        CommentParamV2.setEnabledTitleBt(commentParam, false);
        CommentParamV2.setVideoEnabledBt(commentParam, false);
        CommentParamV2.setSingleChoiceMaxPictures(commentParam, 9);
        String hashtagInfoString = String.format(fragmentActivity.context.getString(R.string.subject_style_1), hashtagInfo.name);
        CommentParamV2.setCommentInfo(commentParam, hashtagInfoString);
        CommentParamV2.setCommentParamSourceType(commentParam, CommentType.NORMAL);
        // The hashtag is passed as protobuf bytes from MessageNano.toByteArray rather than as the
        // message object.
        CommentParamV2.setHashtagDetailInfoBytes(commentParam, MessageNano.toByteArray(hashtagInfo));
        // Unlike the trends and commentary listeners, this goes to openApkList instead of
        // openSubmitComment, with draft type 2 as in the commentary listener.
        AppNavigator.openApkList(fragmentActivity.context, commentParam);
        // The action menu is collapsed after navigation has been requested.
        fragmentActivity.actionMenu.collapse();
        tracker.afterClick(view);
    }
}
