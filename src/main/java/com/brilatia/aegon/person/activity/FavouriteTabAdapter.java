package com.brilatia.aegon.person.activity;

import android.content.Context;

import com.brilatia.aegon.pages.CollectionFragment;
import com.brilatia.aegon.utils.ThemeUtils2;
import com.brilatia.aegon.utils.ViewUtils;
import indicator.TabHeader;
import app.pager.TabSource;
import badge.TabView;

public final class FavouriteTabAdapter extends TabSource {
    public final FavouriteActivity activity;
    public final CollectionFragment fragment;

    public FavouriteTabAdapter(FavouriteActivity favouriteActivity, CollectionFragment collectionFragment) {
        this.activity = favouriteActivity;
        this.fragment = collectionFragment;
    }

    @Override
    public final int getCount() {
        return this.activity.titleResIds.size();
    }

    @Override
    public final TabHeader createHeader(Context context) {
        TabHeader tabHeader = new TabHeader(context);
        tabHeader.setColors(ThemeUtils2.getGrayColor());
        tabHeader.setMode(0);
        tabHeader.setLineHeight(ViewUtils.contextDpToPx(context, 2.0f));
        return tabHeader;
    }

    @Override
    public final TabView createTab(int position, Context context) {
        FavouriteActivity favouriteActivity = this.activity;
        // Each list element is a string resource id. It is resolved to the label text when the tab
        // is created, and a position outside the list throws from get.
        return ViewUtils.createBadgeTab(context, favouriteActivity.getString(((Integer) favouriteActivity.titleResIds.get(position)).intValue()), new TabClickListener(this, position, this.fragment));
    }
}
