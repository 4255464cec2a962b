/*
 * Handles two taps, selected by type. Type 0 passes a CMS item to the adapter's handleItemClick.
 * Any other value opens a security info's securityUrl as a deep link, using the context of an app
 * detail header view. Target is an Object and data only a nano proto message, so each type must be
 * paired with the objects its branch casts to. Both branches sit inside ClickTracker's hooks.
 */
package com.brilatia.aegon.cms.adapter;

import android.view.View;

import com.brilatia.aegon.main.launcher.DeepLinkHandler;
import com.brilatia.aegon.v2.app.detail.AppDetailTopContentView;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.tencent.trpcprotocol.projecta.common.assetinfo.nano.SecurityInfo;

import tracking.ClickTracker;

import logging.Logger2;

public final class SecurityInfoClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;
    public final com.google.protobuf.nano.MessageNano data;

    /**
     * The parameter order is target, data, type, unlike the type-first listeners alongside it.
     */
    public SecurityInfoClickListener(Object target, com.google.protobuf.nano.MessageNano data, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: {
                Logger2 log = MultipleItemCMSAdapter.LOG;
                MultipleItemCMSAdapter adapter = (MultipleItemCMSAdapter) target;
                String tag = ClickTracker.TAG;
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(view);

                // In this branch data must be a CmsItemList; as in the other CMS listeners,
                // handleItemClick gets null as its second argument.
                CmsResponseProtos.CmsItemList cmsItemList = (CmsResponseProtos.CmsItemList) data;
                adapter.handleItemClick(cmsItemList, null);
                tracker.afterClick(view);
                break;
            }
            default: {
                Logger2 log = AppDetailTopContentView.LOG;
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(view);
                AppDetailTopContentView topContentView = (AppDetailTopContentView) target;
                SecurityInfo securityInfo = (SecurityInfo) data;
                DeepLinkHandler.jumpToPage(topContentView.getContext(), new DeepLinkHandler.LinkRequest(securityInfo.securityUrl), false);
                tracker.afterClick(view);
            }
        }
    }
}
