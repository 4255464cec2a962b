/*
 * Routes one click listener to three actions chosen by type, with target and extra cast according
 * to it: 0 opens the child comment submit page, 1 opens a comment detail through the banner
 * adapter, and any other value follows the lucky draw view's jump link. Passing objects of the
 * wrong type for a given type value makes the casts throw.
 */
package com.brilatia.aegon.cms.activity;

import android.content.Context;
import android.view.View;

import com.brilatia.aegon.cms.adapter.ScrollRecommendAppBannerAdapter;
import com.brilatia.aegon.main.launcher.DeepLinkHandler;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.community.common.views.CmtyLuckyDrawView;

import tracking.ClickTracker;

public record ParamsHolder(int type, Object target, Object extra) implements View.OnClickListener {
    /**
     * type 0：打开子评论；1：横幅适配器的点击；其余：抽奖视图跳转
     */
    @Override
    public void onClick(View view) {
        switch (type) {
            case 0 -> {
            CommentSecondActivity activity = (CommentSecondActivity) target;
            ClickTracker tracker = ClickTracker.Holder.INSTANCE;
            tracker.beforeClick(view);
            AppNavigator.openSubmitChildComment(activity.context, (CmsResponseProtos.CmsItemList) extra, 0);
            tracker.afterClick(view);
        }
            case 1 -> {
            ScrollRecommendAppBannerAdapter adapter = (ScrollRecommendAppBannerAdapter) target;
            // This case calls no ClickTracker methods, unlike the other two.
            ScrollRecommendAppBannerAdapter.openCommentDetail(adapter, (CmsResponseProtos.CmsItemList) extra, view);
        }
            default -> {
            ClickTracker tracker = ClickTracker.Holder.INSTANCE;
            tracker.beforeClick(view);
            CmtyLuckyDrawView cmtyLuckyDrawView = (CmtyLuckyDrawView) target;
            // Without a jump URL nothing is opened or reported, but the tracker calls still run;
            // extra must be a Context here.
            if (cmtyLuckyDrawView.getJumpUrl() != null) {
                DeepLinkHandler.jumpToPage((Context) extra, new DeepLinkHandler.LinkRequest(cmtyLuckyDrawView.getJumpUrl()), Boolean.FALSE);
                DatongTracker.trackClick(cmtyLuckyDrawView.getLottieView(), cmtyLuckyDrawView.getReportMap());
            }
            tracker.afterClick(view);
        }
        }
    }

}
