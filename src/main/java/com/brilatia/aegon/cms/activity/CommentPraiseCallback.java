/*
 * Serves two roles, and the types of target and comment depend on which one is used. As a vote
 * listener, target is a CommonWebViewActivity and comment a CommentInfo: the support count and
 * vote status are copied over and a praise click is logged with the comment id. As an
 * ObservableOnSubscribe, target is an AppDigest and comment a String, which are posted through
 * NetworkApi with a callback built on the emitter.
 */
package com.brilatia.aegon.cms.activity;

import android.app.Application;
import android.content.Context;

import com.brilatia.aegon.app.model.AppDigest;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.network.ObservableResultCallbackAlt;
import com.brilatia.aegon.utils.AttrUtils;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;

import app.analytics.AnalyticsLogger;
import io.reactivex.ObservableOnSubscribe;
import app.globals.AppBootstrap;

public final class CommentPraiseCallback implements ViewUtils.OnVoteListener, ObservableOnSubscribe {
    public final Object target;
    public final Object comment;

    public CommentPraiseCallback(Object target, Object comment) {
        this.target = target;
        this.comment = comment;
    }

    @Override  // com.brilatia.aegon.utils.ViewUtils$OnVoteListener
    public void onVoted(CommentInfoProtos.CommentInfo info) {
        BaseActivity activity = (CommonWebViewActivity) this.target;
        activity.getClass();
        long supportLen = info.supportLen;
        // The reported info's values are written onto the held comment, the same copy
        // AIGCListListener.onVoted makes.
        CommentInfoProtos.CommentInfo commentInfo = (CommentInfoProtos.CommentInfo) this.comment;
        commentInfo.supportLen = supportLen;
        commentInfo.voteStatus = info.voteStatus;
        Context context = activity.context;
        // The logged value is the held comment's id, not the id of the reported info.
        AnalyticsLogger.logClickValue(context, context.getString(R.string.click_act_article_web_praise), commentInfo.id);
    }

    @Override  // ObservableOnSubscribe
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        int initState = AppBootstrap.initState;
        CommunityApplicationLike.Companion.getClass();
        Application application = CommunityApplicationLike.Companion.getApplication();
        // subscribe emits nothing itself; whatever the subscriber receives must come through this
        // callback.
        ObservableResultCallbackAlt callback = new ObservableResultCallbackAlt(emitter);
        NetworkApi.post(application, (AppDigest) this.target, (String) this.comment, callback);
    }
}
