package com.brilatia.aegon.cms.activity;

import android.view.View;

import com.brilatia.aegon.cms.adapter.ScrollRecommendAppBannerAdapter;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;

import tracking.ClickTracker;

/**
 * Click listener of the comment screens, chosen by type. 0: target is a CommentSecondActivity and
 * a tap on its reply box opens the reply editor for data, the CmsItemList of the comment. Any
 * other type: target is a ScrollRecommendAppBannerAdapter and a tap on the avatar opens the
 * author of data.
 */
public final class CmsClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;

    public CmsClickListener(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        if (type == 0) {
            CommentSecondActivity activity = (CommentSecondActivity) target;
            ClickTracker tracker = ClickTracker.Holder.INSTANCE;
            tracker.beforeClick(view);
            AppNavigator.openSubmitChildComment(activity.context, (CmsResponseProtos.CmsItemList) data, 0);
            tracker.afterClick(view);
        } else {
            ScrollRecommendAppBannerAdapter.openCommentDetail((ScrollRecommendAppBannerAdapter) target,
                    (CmsResponseProtos.CmsItemList) data, view);
        }
    }
}
