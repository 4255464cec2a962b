/*
 * Builds the tab strip of AllFollowingActivity from the activity's own title list and pager. Each
 * tab's label comes from a string resource, and a tap moves the pager to that tab's index inside
 * the click tracker's start and end calls.
 */
package com.brilatia.aegon.cms.activity;

import android.content.Context;
import android.view.View;

import app.pager.TabSource;
import com.brilatia.aegon.utils.ThemeUtils2;
import com.brilatia.aegon.utils.ViewUtils;
import indicator.TabHeader;
import badge.TabView;
import tracking.ClickTracker;

/**
 * The tabs of AllFollowingActivity: one per entry of its titleResIds, in that order; a tab click
 * shows that page of the activity's pager.
 */
public final class AllFollowingNavigatorAdapter extends TabSource {
    public final AllFollowingActivity activity;

    public AllFollowingNavigatorAdapter(AllFollowingActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The tab count comes from titleResIds, so it matches the pager pages only while that list
        // matches them.
        return activity.titleResIds.size();
    }

    @Override
    public TabHeader createHeader(Context context) {
        TabHeader tabHeader = new TabHeader(context);
        tabHeader.setColors(ThemeUtils2.getGrayColor());
        tabHeader.setMode(0);
        tabHeader.setLineHeight(ViewUtils.contextDpToPx(context, 2.0F));
        return tabHeader;
    }

    @Override
    public TabView createTab(int index, Context context) {
        // Resolves the string resource at the same index as the tab.
        String title = activity.getString(activity.titleResIds.get(index));
        // The listener captures index, so each tab always selects its own page, wrapped by the
        // tracker's onClickStart and onClickEnd.
        return ViewUtils.createBadgeTab(context, title, (View v) -> {
            ClickTracker tracker = ClickTracker.ClickTrackerHolder.INSTANCE;
            tracker.onClickStart(v);
            activity.viewPager.setCurrentItem(index);
            tracker.onClickEnd(v);
        });
    }
}
