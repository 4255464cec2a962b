/*
 * Opens the CMS destination for a tapped category entry. On click it reads the holder's position,
 * looks up the card data's open config for that position and logs the category title, position and
 * jump URL. It then wraps the category and the config in a CmsItemList for AppNavigator, all
 * inside ClickTracker start and end calls.
 */
package com.brilatia.aegon.app.newcard.impl;

import android.view.View;

import com.brilatia.aegon.aigc.AigcCardHelper;
import com.brilatia.aegon.app.newcard.model.AppCardData;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CategoryInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import tracking.ClickTracker;
import logging.Logger2;
import app.card5.BaseAppCard;

public final class CategoryClickListener implements View.OnClickListener {

    public final BaseAppCard card;
    public final CategoryInfoProtos.CategoryInfo category;
    public final CategoryEnterView.CategoryEnterViewHolder holder;

    public CategoryClickListener(CategoryEnterView.CategoryEnterViewHolder categoryEnterViewHolder, BaseAppCard baseCard, CategoryInfoProtos.CategoryInfo categoryInfo) {
        this.holder = categoryEnterViewHolder;
        this.card = baseCard;
        this.category = categoryInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ClickTracker.TrackerHolder.instance.trackStart(view);
        CategoryEnterView.CategoryEnterViewHolder categoryEnterViewHolder = this.holder;
        // The position is read at click time, not captured in the constructor.
        int position = categoryEnterViewHolder.getPosition();
        AppCardData appCardData = this.card.getData();
        String url = "";
        // url stays empty when there is no card data, no config for the position, or a config
        // whose url is null. The assignment inside the condition copies the config's url before
        // the null check, and url only feeds the log line.
        OpenConfigProtos.OpenConfig appOpenConfig = appCardData != null ? appCardData.getAppOpenConfig(position) : null;
        if (appOpenConfig != null && (url = appOpenConfig.url) == null) {
            url = "";
        }
        Logger2 logChannel = EnterLogConstants.categoryEnterLog;
        CategoryInfoProtos.CategoryInfo categoryInfo = this.category;
        logChannel.info(new StringBuilder("click category: ").append(categoryInfo.title).append(",position:").append(position).append(", jumpUrl: ")
                .append(url).toString());
        CmsResponseProtos.CmsItemList cmsItemList = new CmsResponseProtos.CmsItemList();
        cmsItemList.categoryInfo = categoryInfo;
        // openConfig may be null here, and then only categoryInfo is set on the item passed to
        // AppNavigator.
        cmsItemList.openConfig = appOpenConfig;
        AppNavigator.openCmsItem(categoryEnterViewHolder.itemView.getContext(), cmsItemList, null);
        ClickTracker.TrackerHolder.instance.trackEnd(view);
    }
}
