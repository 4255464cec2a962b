/*
 * Feeds the app manager screen's tab strip from the activity. The tab count and each tab's title
 * come from the activity's list of string resource ids. A tap on a tab moves the activity's
 * customViewPager to that tab's index.
 */
package com.brilatia.aegon.main.activity;

import android.content.Context;

import com.brilatia.aegon.utils.ThemeUtils2;
import com.brilatia.aegon.utils.ViewUtils;

import java.util.List;

import app.pager.TabSource;
import badge.TabView;
import indicator.TabHeader;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Tabs of the app manager screen (updates, downloads): one title per entry of the activity's tab
 * names; a tap on a tab shows its page.
 */
public final class AppManagerTabAdapter extends TabSource {
    public final AppManagerActivity activity;
    public final CommonNavigator navigator;

    public AppManagerTabAdapter(AppManagerActivity activity, CommonNavigator navigator) {
        this.activity = activity;
        this.navigator = navigator;
    }

    @Override
    public int getCount() {
        // Read again on each call, so createTab's position always falls in 0 to size-1 of the
        // current list.
        return activity.getTabNames().size();
    }

    @Override
    public TabHeader createHeader(Context context) {
        TabHeader tabHeader = new TabHeader(context);
        tabHeader.setColors(ThemeUtils2.getGrayColor());
        // The indicator line is 2 dp, converted for this context's density; at density 3 it is 6
        // px.
        tabHeader.setLineHeight(ViewUtils.contextDpToPx(context, 2.0F));
        return tabHeader;
    }

    @Override
    public TabView createTab(int position, Context context) {
        List<Integer> tabNames = activity.getTabNames();
        // Each entry is a string resource id, resolved in the context passed in.
        String title = context.getString(tabNames.get(position));
        // The lambda captures position, so each tab selects its own page.
        return ViewUtils.createBadgeTab(context, title, v -> activity.customViewPager.setCurrentItem(position));
    }
}
