/*
 * Click listener for one banner item. A click opens the captured CMS item through AppNavigator,
 * using the context it gets from the owning adapter. The click event it reports to the throttled
 * base class is built from the item's view.
 */
package com.brilatia.aegon.cms.adapter;

import android.content.Context;
import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;

import app.listeners.ThrottledClickListener;
import params.SearchParams;

public final class BannerClickHandler extends ThrottledClickListener {

    public final HomePreRegisterBannerAdapter adapter;
    public final CmsResponseProtos.CmsItemList itemInfo;
    public final View itemView;

    public BannerClickHandler(HomePreRegisterBannerAdapter adapter, CmsResponseProtos.CmsItemList itemInfo, View itemView) {
        super();
        this.adapter = adapter;
        this.itemInfo = itemInfo;
        this.itemView = itemView;
    }

    @Override
    public final void onViewClicked(View view) {
        Context context = HomePreRegisterBannerAdapter.getAdapterContext(adapter);
        // The last argument is null, so the item is opened without any extra source label.
        AppNavigator.openCmsItem(context, itemInfo, null);
    }

    @Override
    public final SearchParams createClickEvent() {
        return SearchParams.create(false, itemView);
    }
}
