/*
 * Appends the first CMS list from a network response to a slide banner and refreshes the banner's
 * adapter. It also stores that list's next page URL on the view holder of the callback that
 * created it. BannerRequestCallback builds one of these for each successful response and posts it
 * to the main looper, so every view change here runs on the UI thread.
 */
package app.cms.listener;

import com.brilatia.aegon.widgets.CMSSlidAppListBanner;
import com.brilatia.proto.nano.CmsResponseProtos.CmsList;
import com.brilatia.proto.nano.ResultResponseProtos.ResponseWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BannerLoadRunnable implements Runnable {

    public final BannerRequestCallback callback;
    public final ResponseWrapper wrapper;
    public final CMSSlidAppListBanner banner;

    public BannerLoadRunnable(BannerRequestCallback callback, ResponseWrapper responseWrapper, CMSSlidAppListBanner banner) {
        this.callback = callback;
        this.wrapper = responseWrapper;
        this.banner = banner;
    }

    @Override
    public final void run() {
        CmsList[] cmsLists = wrapper.payload.cmsResponse.cmsList;
        // A null or empty list array leaves the banner, the adapter and the stored next page URL
        // untouched.
        if (cmsLists != null && cmsLists.length > 0) {
            CmsList firstList = cmsLists[0];
            String nextUrl = firstList.paging.nextUrl;
            callback.viewHolder.nextPageUrl = nextUrl;
            List items = new ArrayList();
            Collections.addAll(items, firstList.itemList);
            // Items are appended, not replaced, so each response adds one page after the items
            // already shown.
            banner.dataList.addAll(items);
            banner.adapter.notifyDataSetChanged();

            if (banner.loading) {
                banner.enabled = true;
                banner.adapter.showLoading = true;
                banner.adapter.loadState = 0;
                banner.adapter.notifyDataSetChanged();
            }
        }
    }
}
