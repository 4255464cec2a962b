package com.brilatia.aegon.widgets.bottomnavigation;

import android.view.View;

import tracking.ClickTracker;

/**
 * Handles a tap on one bar item, using the position fixed at construction, and wraps the work in
 * the click tracker's before and after hooks. It reads and writes the navigation's items and
 * listener fields directly.
 */
public final class TabClickListener implements View.OnClickListener {

    public final AHBottomNavigation aHBottomNavigation;
    public final int position;

    public TabClickListener(AHBottomNavigation navigation, int position) {
        this.aHBottomNavigation = navigation;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Follows the same flow as setCurrentItem but without the bounds check. A tap on the
        // selected item only notifies with wasSelected true. Otherwise the listener hears false
        // before the flags move, and then the views are redrawn. A position past the end of items
        // throws from get, and afterClick then never runs.
        ClickTracker.Holder.INSTANCE.beforeClick(v);
        if (aHBottomNavigation.items.get(position).selected) {
            if (aHBottomNavigation.tabSelectedListener != null) {
                aHBottomNavigation.tabSelectedListener.onTabSelected(position, true);
            }
        } else {
            if (aHBottomNavigation.tabSelectedListener != null) {
                aHBottomNavigation.tabSelectedListener.onTabSelected(position, false);
            }
            for (int i = 0; i < aHBottomNavigation.items.size(); i++) {
                BottomNavItem item = aHBottomNavigation.items.get(i);
                item.selected = (position == i);
            }
            aHBottomNavigation.updateItemStates();
        }
        ClickTracker.Holder.INSTANCE.afterClick(v);
    }
}
