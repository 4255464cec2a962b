/*
 * Supplies the tab strip for MyCommentActivity: the tab count and each tab's title come from the
 * activity's tabTitleResIds list, and the header is a gray indicator with a 2 dp line.
 */
package com.brilatia.aegon.cms.activity;

import android.content.Context;

import app.pager.TabSource;
import com.brilatia.aegon.app.activity.TabClickListener;
import com.brilatia.aegon.utils.ThemeUtils2;
import com.brilatia.aegon.utils.ViewUtils;
import indicator.TabHeader;
import badge.TabView;

public final class MyCommentTabAdapter extends TabSource {
    public final MyCommentActivity activity;

    public MyCommentTabAdapter(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.tabTitleResIds.size();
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
        // index must be below getCount(), since it indexes tabTitleResIds; each tab's click
        // listener gets this adapter, the index and 1.
        String title = activity.getString(activity.tabTitleResIds.get(index));
        return ViewUtils.createBadgeTab(context, title, new TabClickListener(this, index, 1));
    }
}
