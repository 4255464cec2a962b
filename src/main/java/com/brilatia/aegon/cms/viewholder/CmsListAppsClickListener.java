/*
 * Handles a tap on one app row in a list: it opens the CMS item, marks the row layout for "app"
 * tracking, and binds to that layout the package name, the 1-based inner position and the outer
 * list position. createClickEvent turns the same click into SearchParams made from the list's
 * model type, module name and positions.
 */
package com.brilatia.aegon.cms.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import com.brilatia.aegon.app.newcard.impl.RemoteConfigParser;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.chad.library.adapter.base.BaseViewHolder;

import app.listeners.ThrottledClickListener;
import params.SearchParams;

import java.util.HashMap;

public final class CmsListAppsClickListener extends ThrottledClickListener {

    public final CmsCustomListAppsVH.AppListAdapter listHolder;
    public final CmsResponseProtos.CmsItemList item;
    public final RelativeLayout layout;
    public final AppDetailInfoProtos.AppDetailInfo appInfo;
    public final BaseViewHolder holder;

    public CmsListAppsClickListener(CmsCustomListAppsVH.AppListAdapter listHolder,
                             CmsResponseProtos.CmsItemList item,
                             RelativeLayout layout,
                             AppDetailInfoProtos.AppDetailInfo appInfo,
                             BaseViewHolder holder) {
        this.listHolder = listHolder;
        this.item = item;
        this.layout = layout;
        this.appInfo = appInfo;
        this.holder = holder;
    }

    @Override
    public final SearchParams createClickEvent() {
        SearchParams searchParams = new SearchParams();
        // This first assignment is replaced a few lines down, so the returned position is the
        // 1-based one.
        searchParams.position = String.valueOf(listHolder.position);
        searchParams.modelType = listHolder.modelType;
        searchParams.moduleName = listHolder.moduleName;
        // Taken at click time, so the value follows the row's current place in the adapter and not
        // where it was first bound.
        searchParams.smallPosition = String.valueOf(holder.getAdapterPosition() + 1);
        // For example, a list at position 0 reports "1".
        searchParams.position = String.valueOf(listHolder.position + 1);
        return searchParams;
    }

    @Override
    public final void onViewClicked(View v) {
        AppNavigator.openCmsItem(listHolder.context, item);
        DatongTracker.track(layout, "app", false);

        // The map gets two explicit entries, and putSum writes a "position" entry derived from
        // listHolder.position before bindParams attaches the map.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("package_name", appInfo.packageName);
        params.put("small_position", holder.getAdapterPosition() + 1);
        RemoteConfigParser.putSum(listHolder.position, 1, "position", params);
        DatongTracker.bindParams(layout, params);
    }
}
