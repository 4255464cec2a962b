/*
 * A click listener chosen by mode. Mode 0, on a SpecialCommentActivity, opens the comment editor
 * for the special's topic and then collapses the floating actions menu. Any other mode passes the
 * click to UnBindToolsCard.onBindClick.
 */
package com.brilatia.aegon.cms.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.brilatia.aegon.post.model.CommentParamV2;
import com.brilatia.aegon.post.model.CommentParamV2Extra;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.TopicInfoProtos;
import com.community.card.BindBattleCard.UnBindToolsCard;
import com.google.protobuf.nano.MessageNano;

import commentmodel.CommentType;
import tracking.ClickTracker;

public final class TopicCommentClickListener implements View.OnClickListener {
    public final int mode;
    public final KeyEvent.Callback callback;

    public TopicCommentClickListener(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        KeyEvent.Callback callback = this.callback;
        switch(this.mode) {
            case 0: {
                SpecialCommentActivity activity = (SpecialCommentActivity) callback;
                activity.getClass();
                ClickTracker tracker = ClickTracker.ClickTrackerHolder.TrackerInstance;
                tracker.onViewClickBefore(view);
                CommentParamV2Extra extra = new CommentParamV2Extra();
                // Only the topic id and name are set; both come from the activity's specialInfo.
                TopicInfoProtos.TopicInfo topicInfo = new TopicInfoProtos.TopicInfo();
                topicInfo.topicId = activity.specialInfo.getTopicId();
                topicInfo.name = activity.specialInfo.getName();
                Context context = activity.context;
                CommentParamV2 param = new CommentParamV2();
                // The toolbar title is the topic name, draft type is 1, the score, text-image,
                // title and video buttons are off, and up to 9 pictures can be picked.
                CommentParamV2.setToolBarTitle(param, topicInfo.name);
                CommentParamV2.setDraftType(param, 1);
                CommentParamV2.setEnabledScoreBt(param, false);
                CommentParamV2.setEnabledTextImageBt(param, false);
                CommentParamV2.setEnabledTitleBt(param, false);
                CommentParamV2.setVideoEnabledBt(param, false);
                CommentParamV2.setSingleChoiceMaxPictures(param, 9);
                CommentParamV2.setCommentParamSourceType(param, CommentType.TOPIC);
                CommentParamV2.setCommentParamV2Extra(param, extra);
                // The topic is stored as serialized bytes, so changes made to topicInfo after this
                // line do not reach the param.
                CommentParamV2.setTopicInfoBytes(param, MessageNano.toByteArray(topicInfo));
                AppNavigator.openApkList(context, param);
                // The menu is collapsed after navigation has started.
                activity.floatingActionsMenu.collapse();
                tracker.onViewClick(view);
                return;
            }
            default: {
                // This mode makes no tracker calls, unlike mode 0.
                UnBindToolsCard.onBindClick((UnBindToolsCard) callback, view);
                return;
            }
        }
    }
}
