/*
 * Supplies the tabs and indicator for the following screen's pager from the activity's list of
 * title string resources. The tab count is that list's size. Each tab shows its resolved title and
 * carries a TabClickListener fixed to its index. The header uses the gray theme colour with a 2 dp
 * indicator line.
 */
package com.brilatia.aegon.cms.activity;

import android.content.Context;

import indicator.TabHeader;
import app.pager.TabSource;
import badge.TabView;

import com.brilatia.aegon.utils.ThemeUtils2;
import com.brilatia.aegon.utils.ViewUtils;

public final class FollowingTabAdapter extends TabSource {
    public final AllFollowingActivity activity;

    public FollowingTabAdapter(AllFollowingActivity allFollowingActivity) {
        this.activity = allFollowingActivity;
    }

    @Override
    public final int getCount() {
        return this.activity.titleResIds.size();
    }

    @Override
    public final TabView createTab(int position, Context context) {
        AllFollowingActivity allFollowingActivity = this.activity;
        // The list holds resource ids boxed as Integer; position must be within its size or get
        // throws.
        return ViewUtils.createBadgeTab(context, allFollowingActivity.getString(((Integer) allFollowingActivity.titleResIds.get(position)).intValue()), new TabClickListener(this, position));
    }

    @Override
    public final TabHeader createHeader(Context context) {
        TabHeader tabHeader = new TabHeader(context);
        ThemeUtils2.INSTANCE.getClass();
        tabHeader.setColors(ThemeUtils2.getGrayColor());
        tabHeader.setMode(0);
        // The 2 dp line height is converted to pixels for this context before it is set.
        tabHeader.setLineHeight(ViewUtils.contextDpToPx(context, 2.0f));
        return tabHeader;
    }
}
