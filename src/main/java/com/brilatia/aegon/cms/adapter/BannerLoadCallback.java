/*
 * Handles the response when more banner items are loaded. On success it appends the items of the
 * first CMS list to the banner's data list, stores that list's next-page URL on the adapter and
 * refreshes the banner adapter. A failure does nothing, so the banner keeps its current items and
 * the adapter keeps its current nextUrl.
 */
package com.brilatia.aegon.cms.adapter;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.widgets.CMSSlidAppListBanner;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.ResultResponseProtos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BannerLoadCallback implements NetworkApi.ResponseCallback {

    public final MultipleItemCMSAdapter adapter;
    public final CMSSlidAppListBanner banner;

    public BannerLoadCallback(MultipleItemCMSAdapter adapter, CMSSlidAppListBanner banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public final void onSuccess(final ResultResponseProtos.ResponseWrapper responseWrapper) {
        // Posting to adapter.handler runs the list and adapter updates on the handler's thread
        // instead of the thread that delivered the network callback.
        adapter.handler.post(new Runnable() {
            @Override
            public final void run() {
                CmsResponseProtos.CmsList[] cmsListArr = responseWrapper.payload.cmsResponse.cmsList;
                // A null or empty list array leaves the banner and nextUrl untouched. When several
                // lists arrive, only index 0 is read.
                if (cmsListArr != null && cmsListArr.length > 0) {
                    CmsResponseProtos.CmsItemList[] cmsItemListArr = cmsListArr[0].itemList;
                    adapter.nextUrl = cmsListArr[0].paging.nextUrl;
                    List<CmsResponseProtos.CmsItemList> arrayList = new ArrayList<>();
                    Collections.addAll(arrayList, cmsItemListArr);
                    banner.dataList.addAll(arrayList);
                    banner.adapter.notifyDataSetChanged();
                    // Only while the banner is flagged as loading is it re-enabled, its adapter's
                    // showLoading set and loadState reset to 0, followed by a second refresh.
                    if (banner.loading) {
                        banner.enabled = true;
                        CMSSlidAppListBanner.BannerAdapter bannerAdapter = banner.adapter;
                        bannerAdapter.showLoading = true;
                        bannerAdapter.loadState = 0;
                        bannerAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public final void onFailure(String code, String message) {
    }
}
