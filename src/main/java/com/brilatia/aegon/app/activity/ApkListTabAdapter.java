/*
 * Supplies the tab strip for ApkListActivity. The tab count and each tab's title come from the
 * activity's tabTitles list of string resource ids. Each tab's click goes through TabClickListener
 * with type 0, which moves the activity's view pager to that position.
 */
package com.brilatia.aegon.app.activity;

import android.content.Context;

import indicator.TabHeader;
import app.pager.TabSource;
import badge.TabView;
import com.brilatia.aegon.utils.ScreenUtils;
import com.brilatia.aegon.utils.ThemeUtils2;
import com.brilatia.aegon.utils.ViewUtils;

public final class ApkListTabAdapter extends TabSource {
    public final ApkListActivity activity;
    public ApkListTabAdapter(ApkListActivity activity) {
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return activity.tabTitles.size();
    }

    @Override
    public TabHeader createHeader(Context context) {
        TabHeader tabHeader = new TabHeader(context);
        tabHeader.setColors(ThemeUtils2.getGrayColor());
        tabHeader.setMode(2);
        // The indicator line is an eighth of the screen width, converted with contextDpToPx. A
        // width of 400 gives 50 before conversion.
        tabHeader.setLineWidth(ViewUtils.contextDpToPx(context, ScreenUtils.getScreenWidth(context) / 8));
        tabHeader.setLineHeight(ViewUtils.contextDpToPx(context, 2.0F));
        return tabHeader;
    }

    @Override
    public TabView createTab(int position, Context context) {
        int tabStringResId = activity.tabTitles.get(position);
        return ViewUtils.createBadgeTab(context,
                activity.getString(tabStringResId), new TabClickListener(this, position, 0));
    }
}
