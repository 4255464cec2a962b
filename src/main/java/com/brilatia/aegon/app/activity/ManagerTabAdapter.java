/*
 * Builds the tab strip for ManagerActivity from its frameConfig pages. There is one tab per page,
 * titled by that page's PageConfig title, under a gray indicator 2 dp tall. A click goes through
 * ManagerTabClickListener, which moves the activity's view pager to the tab's position, so page
 * order and tab order must match.
 */
package com.brilatia.aegon.app.activity;

import android.content.Context;

import indicator.TabHeader;
import app.pager.TabSource;
import badge.TabView;
import com.brilatia.aegon.main.launcher.PageConfig;
import com.brilatia.aegon.utils.ThemeUtils2;
import com.brilatia.aegon.utils.ViewUtils;

public final class ManagerTabAdapter extends TabSource {
    public final ManagerActivity activity;
    public ManagerTabAdapter(ManagerActivity activity) {
        this.activity = activity;
    }
    @Override
    public int getCount() {
        // The count is read from the page list on each call, so it follows the list's current
        // size.
        return activity.frameConfig.getPages().size();
    }

    @Override
    public TabHeader createHeader(Context context) {
        TabHeader tabHeader = new TabHeader(context);
        tabHeader.setColors(ThemeUtils2.getGrayColor());
        tabHeader.setLineHeight(ViewUtils.contextDpToPx(context, 2.0F));
        return tabHeader;
    }

    @Override
    public TabView createTab(int position, Context context) {
        String title = ((PageConfig) activity.frameConfig.getPages().get(position)).getTitle();
        return ViewUtils.createBadgeTab(context, title, new ManagerTabClickListener(this, position));
    }
}
