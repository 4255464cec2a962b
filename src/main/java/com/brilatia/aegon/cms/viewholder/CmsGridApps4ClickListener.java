/*
 * Handles a tap on one app box in a grid. The tap opens the CMS item, marks the box layout for
 * "app" tracking, and binds to that layout a map of the package name, the 1-based inner position
 * and the outer position. createClickEvent reports the same click as SearchParams, using the
 * holder's type code and source type value.
 */
package com.brilatia.aegon.cms.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.brilatia.aegon.app.newcard.impl.RemoteConfigParser;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.chad.library.adapter.base.BaseViewHolder;

import app.listeners.ThrottledClickListener;
import params.SearchParams;

import java.util.HashMap;

public final class CmsGridApps4ClickListener extends ThrottledClickListener {

    public final CmsCustomGridApps4VH.GridAppBoxAdapter gridHolder;
    public final CmsResponseProtos.CmsItemList item;
    public final LinearLayout layout;
    public final AppDetailInfoProtos.AppDetailInfo appInfo;
    public final BaseViewHolder holder;

    public CmsGridApps4ClickListener(CmsCustomGridApps4VH.GridAppBoxAdapter gridHolder,
                              CmsResponseProtos.CmsItemList item,
                              LinearLayout layout,
                              AppDetailInfoProtos.AppDetailInfo appInfo,
                              BaseViewHolder holder) {
        this.gridHolder = gridHolder;
        this.item = item;
        this.layout = layout;
        this.appInfo = appInfo;
        this.holder = holder;
    }

    @Override
    public final SearchParams createClickEvent() {
        SearchParams searchParams = new SearchParams();
        // This value is overwritten further down, so the position that is returned is the 1-based
        // one.
        searchParams.position = String.valueOf(gridHolder.itemPosition);
        searchParams.modelType = gridHolder.typeCode;
        searchParams.moduleName = gridHolder.sourceType.value;
        searchParams.smallPosition = String.valueOf(holder.getAdapterPosition() + 1);
        // For example, itemPosition 2 gives position "3", matching smallPosition, which is also
        // 1-based.
        searchParams.position = String.valueOf(gridHolder.itemPosition + 1);
        return searchParams;
    }

    @Override
    public final void onViewClicked(View v) {
        AppNavigator.openCmsItem(gridHolder.context, item);
        DatongTracker.track(layout, "app", false);

        // The map is sized 2 but gets a third entry from putSum, and HashMap grows as needed.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("package_name", appInfo.packageName);
        params.put("small_position", holder.getAdapterPosition() + 1);
        // putSum gets itemPosition, 1 and the key "position", and it writes into the same map
        // before the map is bound to the layout.
        RemoteConfigParser.putSum(gridHolder.itemPosition, 1, "position", params);
        DatongTracker.bindParams(layout, params);
    }
}
