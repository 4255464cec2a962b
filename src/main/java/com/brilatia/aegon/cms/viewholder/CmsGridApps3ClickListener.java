/*
 * Handles a tap on one CMS item inside a grid adapter: it opens the item and reports an "app"
 * exposure built from the item's 1-based position and the tag name. createClickEvent describes the
 * same click as SearchParams with a fixed model type, the outer module name, the outer and inner
 * positions as 1-based strings, and the fragment's scene.
 */
package com.brilatia.aegon.cms.viewholder;

import android.view.View;

import com.brilatia.aegon.pages.CMSFragment;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.chad.library.adapter.base.BaseViewHolder;

import utils.CommonUtils;
import app.listeners.ThrottledClickListener;
import params.SearchParams;

public final class CmsGridApps3ClickListener extends ThrottledClickListener {

    public final CmsCustomGridApps3VH.GridAppListAdapter gridHolder;
    public final CmsResponseProtos.CmsItemList item;
    public final String tagName;
    public final BaseViewHolder holder;
    public final CMSFragment fragment;

    public CmsGridApps3ClickListener(CmsCustomGridApps3VH.GridAppListAdapter gridHolder,
                              CmsResponseProtos.CmsItemList item,
                              String tagName,
                              BaseViewHolder holder,
                              CMSFragment fragment
    ) {
        this.gridHolder = gridHolder;
        this.item = item;
        this.tagName = tagName;
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final SearchParams createClickEvent() {
        SearchParams builder = SearchParams.create();
        // The model type is a constant here rather than being read from the grid holder.
        builder.modelType = 1008;
        builder.moduleName = gridHolder.outer.getModuleName();
        // Concatenating with "" gives the same text as String.valueOf, so grid position 0 becomes
        // "1".
        builder.position = "" + (gridHolder.getPosition() + 1);
        builder.smallPosition = "" + (holder.getAdapterPosition() + 1);
        builder.scene = fragment.getScene();
        return builder;
    }

    @Override
    public final void onViewClicked(View v) {
        AppNavigator.openCmsItem(gridHolder.getContext(), item, null);
        // The package params get the same 1-based inner position that createClickEvent puts in
        // smallPosition.
        CommonUtils.reportExposure(v, "app", CommonUtils.buildPackageParams(holder.getAdapterPosition() + 1, tagName));
    }
}
