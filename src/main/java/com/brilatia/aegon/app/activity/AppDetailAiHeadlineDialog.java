/*
 * Extends HeadlineItemClickListener, passing it the context and headline info, and keeps the
 * AppDetailActivity for onPostClick. The AppDetailInfo argument is accepted but not stored.
 */
package com.brilatia.aegon.app.activity;

import android.content.Context;
import android.view.View;

import com.brilatia.proto.nano.AIHeadlineInfoProtos;
import com.brilatia.proto.nano.AppDetailInfoProtos;

import app.headline.HeadlineItemClickListener;

public final class AppDetailAiHeadlineDialog extends HeadlineItemClickListener {
    public final AppDetailActivity activity;

    public AppDetailAiHeadlineDialog(AppDetailActivity appDetailActivity, Context context, AIHeadlineInfoProtos.AIHeadlineInfo aIHeadlineInfo, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        super(context, aIHeadlineInfo);
        this.activity = appDetailActivity;
    }

    @Override
    public void onPostClick(View view) {
        int i = AppDetailActivity.DEFAULT_VALUE;
        this.activity.getClass();
    }
}
