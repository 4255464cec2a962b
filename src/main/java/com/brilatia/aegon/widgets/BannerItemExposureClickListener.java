/*
 * Handles a click on one item of the CMSSlidAppListBanner carousel. It keeps the item's view
 * holder, its adapter position and its CmsItemList. It can build SearchParams describing where the
 * item sits, and it passes the click to the banner's item click listener when one is set.
 */
package com.brilatia.aegon.widgets;

import android.view.View;

import com.brilatia.proto.nano.CmsResponseProtos;
import app.listeners.ThrottledClickListener;
import params.SearchParams;

public final class BannerItemExposureClickListener extends ThrottledClickListener {
    public final CMSSlidAppListBanner.BannerAdapter.BannerItemViewHolder viewHolder;
    public final CmsResponseProtos.CmsItemList item;
    public final int position;

    public BannerItemExposureClickListener(CMSSlidAppListBanner.BannerAdapter.BannerItemViewHolder bannerItemViewHolder, int position, CmsResponseProtos.CmsItemList cmsItemList) {
        this.viewHolder = bannerItemViewHolder;
        this.position = position;
        this.item = cmsItemList;
    }

    /**
     * Builds the params from the item view, then overwrites the position fields with one-based
     * numbers: the adapter's sourceId plus one, and the item position plus one. For sourceId 0 and
     * position 2 that gives position "1" and smallPosition "3".
     */
    public final SearchParams createClickEvent() {
        final SearchParams searchParams = SearchParams.fromView(false, this.viewHolder.itemView);
        CMSSlidAppListBanner.BannerAdapter.BannerItemViewHolder bannerItemViewHolder = this.viewHolder;
        searchParams.position = String.valueOf(bannerItemViewHolder.bannerAdapter.sourceId + 1);
        searchParams.smallPosition = String.valueOf(position + 1);
        CMSSlidAppListBanner.BannerAdapter bannerAdapter = bannerItemViewHolder.bannerAdapter;
        searchParams.modelType = bannerAdapter.sourceType;
        searchParams.moduleName = bannerAdapter.sourceName;
        return searchParams;
    }

    public final void onViewClicked(View view) {
        CMSSlidAppListBanner.OnItemClickListener onItemClickListener = this.viewHolder.bannerAdapter.banner.itemClickListener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this.position, this.item);
        }
    }
}
