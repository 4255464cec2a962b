/*
 * Builds the parameter object for an app comment screen from an app's detail proto, extra options
 * and a preset score. The toolbar title is the app's label, the draft type is 3 and up to 9
 * pictures can be chosen.
 */
package app.model.card;

import com.brilatia.aegon.post.model.CommentParamV2;
import com.brilatia.aegon.post.model.CommentParamV2Extra;
import com.brilatia.proto.nano.AppDetailInfoProtos;

import commentmodel.CommentType;

public final class CommentParamFactory {
    public static CommentParamV2 buildCommentParam(AppDetailInfoProtos.AppDetailInfo appInfo, CommentParamV2Extra extra, int score) {
        CommentParamV2 commentParam = new CommentParamV2();
        CommentParamV2.setToolBarTitle(commentParam, appInfo.label);
        CommentParamV2.setDraftType(commentParam, 3);
        CommentParamV2.setEnabledScoreBt(commentParam, false);
        CommentParamV2.setEnabledTextImageBt(commentParam, false);
        CommentParamV2.setEnabledTitleBt(commentParam, false);
        CommentParamV2.setVideoEnabledBt(commentParam, false);
        CommentParamV2.setSingleChoiceMaxPictures(commentParam, 9);
        CommentParamV2.setScore(commentParam, score);
        // This later call overrides the false set above, so the score button ends up enabled.
        CommentParamV2.setEnabledScoreBt(commentParam, true);
        CommentParamV2.setCommentParamSourceType(commentParam, CommentType.APP);
        CommentParamV2.setCommentParamV2Extra(commentParam, extra);
        // The whole proto is serialized with MessageNano.toByteArray and carried as bytes rather
        // than as the object.
        CommentParamV2.setAppDetailInfoBytes(commentParam, com.google.protobuf.nano.MessageNano.toByteArray(appInfo));
        return commentParam;
    }
}
