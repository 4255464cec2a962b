/*
 * Routes one click to a share dialog, a notice page or a deep link; each branch is wrapped in
 * click tracking and ends in its own return.
 */
package com.brilatia.aegon.pages;

import android.view.View;

import com.brilatia.aegon.main.launcher.DeepLinkHandler;
import com.brilatia.aegon.v2.app.detail.AppDetailTopContentView;
import com.community.main.me.MeFragment;
import com.tencent.trpcprotocol.projecta.common.assetinfo.nano.NoSecurityInfo;

import tracking.ClickTracker;

import logging.Logger;

import app.share.ShareUtils;

import app.card.points.MyLorroTor;

import org.json.JSONObject;

/**
 * Shared listener chosen by type. Type 0 shares JSON from a WebPageFragment, type 1 opens a
 * MyLorroTor notice from MeFragment, and anything else opens a deep link from an
 * AppDetailTopContentView. Both objects must match the type or the casts throw.
 */
public final class DetailClickListener
        implements View.OnClickListener {
    /**
     * Selects the branch: 0 and 1 have their own cases, and every other value, including 2 or any
     * negative, takes the default.
     */
    public final int type;
    /**
     * Holds the fragment or view that performs the action.
     */
    public final Object this$0;
    public final Object apkVersionNoSecurityInfo;

    public DetailClickListener(int i, Object obj, Object obj1) {
        type = i;
        this$0 = obj;
        apkVersionNoSecurityInfo = obj1;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                WebPageFragment fragment = (WebPageFragment) this$0;
                fragment.getClass();
                String tag = ClickTracker.TAG;
                ClickTracker clickTracker0 = ClickTracker.ClickTrackerHolder.INSTANCE;
                clickTracker0.beforeClick(view);
                // The JSON is serialized with toString, and the dialog is shown through the
                // fragment's child fragment manager.
                ShareUtils.INSTANCE.showShareDialog(fragment.getChildFragmentManager(), ((JSONObject) apkVersionNoSecurityInfo).toString());
                clickTracker0.afterClick(view);
                return;
            }
            case 1: {
                String tag = ClickTracker.TAG;
                ClickTracker clickTracker1 = ClickTracker.ClickTrackerHolder.INSTANCE;
                clickTracker1.beforeClick(view);
                // The notice URL is read from the payload first and passed unchanged to
                // MeFragment.jumpToPage.
                String noticeUrl = ((MyLorroTor) apkVersionNoSecurityInfo).getNoticeUrl();
                ((MeFragment) this$0).jumpToPage(noticeUrl);
                clickTracker1.afterClick(view);
                return;
            }
            default: {
                Logger logger = AppDetailTopContentView.LOG;
                String tag = ClickTracker.TAG;
                ClickTracker clickTracker2 = ClickTracker.ClickTrackerHolder.INSTANCE;
                clickTracker2.beforeClick(view);
                NoSecurityInfo noSecurityInfo = (NoSecurityInfo) apkVersionNoSecurityInfo;
                // The link request is built from the payload's isSafeDownloadUrl value, with
                // Boolean false passed as the last argument.
                DeepLinkHandler.jumpToPage(((AppDetailTopContentView) this$0).getContext(),
                        new DeepLinkHandler.LinkRequest(noSecurityInfo.isSafeDownloadUrl), Boolean.valueOf(false));
                clickTracker2.afterClick(view);
                return;
            }
        }
    }
}
