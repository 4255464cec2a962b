/*
 * Supplies a divider style for each item of the banner's RecyclerView. Every item gets a visible
 * style in field a, sized from banner.bannerStyle, with the other fields hidden. The last item
 * also gets a visible style in field c, but only while the adapter's loadState is 2.
 */
package com.brilatia.aegon.widgets;

import android.content.Context;

import com.google.android.gms.internal.ads.ItemDividers;
import decoration.DividerStyle;
import decoration.ItemDecorationBase;

public final class BannerPageStyleProvider extends ItemDecorationBase {
    public final CMSSlidAppListBanner banner;

    public BannerPageStyleProvider(CMSSlidAppListBanner banner, Context context) {
        super(context);
        this.banner = banner;
    }

    @Override
    public final ItemDividers getDividers(int position) {
        CMSSlidAppListBanner banner = this.banner;
        // The last index is dataList.size() - 1. With 5 items and loadState 2, only position 4
        // takes the second branch. An empty list gives -1, which no position matches.
        if (banner.adapter.loadState != 2 || position != banner.dataList.size() - 1) {
            DividerStyle visibleLine = new DividerStyle(true, 0, banner.bannerStyle, 0.0f);
            DividerStyle hiddenLine = new DividerStyle(false, -10066330, 0.0f, 0.0f);
            ItemDividers pageStyle = new ItemDividers();
            pageStyle.a = visibleLine;
            pageStyle.b = hiddenLine;
            pageStyle.c = hiddenLine;
            pageStyle.d = hiddenLine;
            return pageStyle;
        }
        DividerStyle startLine = new DividerStyle(true, 0, banner.bannerStyle, 0.0f);
        DividerStyle endLine = new DividerStyle(true, 0, banner.bannerStyle, 0.0f);
        DividerStyle hiddenLine = new DividerStyle(false, -10066330, 0.0f, 0.0f);
        ItemDividers lastPageStyle = new ItemDividers();
        lastPageStyle.a = startLine;
        lastPageStyle.b = hiddenLine;
        lastPageStyle.c = endLine;
        lastPageStyle.d = hiddenLine;
        return lastPageStyle;
    }
}
