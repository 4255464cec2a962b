/*
 * Opens a share URL in the common web page when a CMS share element is tapped. Along with the URL
 * it passes the first CMS item, the adapter's page name and tag, a normal comment type, and the
 * share title. An empty or null URL makes the tap do nothing beyond click tracking.
 */
package com.brilatia.aegon.cms.adapter;

import android.text.TextUtils;
import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.ShareUrlInfoProtos;

import tracking.ClickTracker;

import logging.Logger2;

import commentmodel.CommentType;

public final class ShareClickListener implements View.OnClickListener {
    public final MultipleItemCMSAdapter adapter;
    public final ShareUrlInfoProtos.ShareUrlInfo shareUrlInfo;
    public final CmsResponseProtos.CmsItemList[] lists;

    public ShareClickListener(MultipleItemCMSAdapter adapter, ShareUrlInfoProtos.ShareUrlInfo shareUrlInfo, CmsResponseProtos.CmsItemList[] lists) {
        this.adapter = adapter;
        this.shareUrlInfo = shareUrlInfo;
        this.lists = lists;
    }

    @Override
    public void onClick(View view) {
        Logger2 log = MultipleItemCMSAdapter.LOG;
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);

        if (!TextUtils.isEmpty(shareUrlInfo.url)) {
            // lists[0] is read only when the URL is non-empty, so an empty array is tolerated when
            // there is no URL.
            AppNavigator.openCommonWeb(adapter.context,
                    shareUrlInfo.url,
                    lists[0],
                    adapter.pageName,
                    CommentType.NORMAL,
                    shareUrlInfo.title,
                    adapter.pageTag);
        }
        tracker.afterClick(view);
    }
}
