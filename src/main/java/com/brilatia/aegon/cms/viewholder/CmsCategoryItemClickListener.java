/*
 * Handles a tap on one item of a CMS category list. The tap opens the item and reports a
 * category-nav card event. createClickEvent fills SearchParams with the outer list's position and
 * the item's position, both 1-based, plus the list's module name and model type.
 */
package com.brilatia.aegon.cms.viewholder;

import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.chad.library.adapter.base.BaseViewHolder;

import app.listeners.ThrottledClickListener;
import app.model2.ItemType;
import params.SearchParams;
import app.tracking.CardReporter;

public final class CmsCategoryItemClickListener extends ThrottledClickListener {

    public final CmsResponseProtos.CmsItemList item;
    public final BaseViewHolder holder;
    public final String referrer;
    public final CMSCustomCategoryListVH.CategoryListAdapter categoryHandler;

    public CmsCategoryItemClickListener(CMSCustomCategoryListVH.CategoryListAdapter categoryHandler, CmsResponseProtos.CmsItemList item, BaseViewHolder holder, String referrer) {
        this.categoryHandler = categoryHandler;
        this.item = item;
        this.holder = holder;
        this.referrer = referrer;
    }

    @Override
    public final SearchParams createClickEvent() {
        SearchParams params = new SearchParams();
        // Both positions are shifted to 1-based here, so an outer index of 0 and an inner adapter
        // position of 2 give position "1" and smallPosition "3".
        params.position = String.valueOf(categoryHandler.position + 1);
        params.moduleName = categoryHandler.moduleName;
        params.modelType = categoryHandler.modelType;
        params.smallPosition = String.valueOf(holder.getAdapterPosition() + 1);
        return params;
    }

    @Override
    public final void onViewClicked(View v) {
        AppNavigator.openCmsItem(categoryHandler.context, item, null);
        // Unlike createClickEvent, this report passes the 0-based adapter position as it stands.
        CardReporter.INSTANCE.reportCategoryNavCard(categoryHandler.fragment, v, ItemType.categoryNavButton.value, holder.getAdapterPosition(), CMSCustomCategoryListVH.CategoryListAdapter.getEventId(item), referrer);
    }
}
