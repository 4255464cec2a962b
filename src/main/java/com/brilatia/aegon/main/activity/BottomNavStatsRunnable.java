/*
 * Attaches report data to each bottom navigation item and to the search box of a MainTabActivity,
 * then shows or hides the red dot on one tab. It is meant to run after the navigation bar has been
 * filled. For each item, the tab tag becomes a report id, and the item's position, red-dot state
 * and (for the third item only) a configuration type are added. Both red-dot state and tab index
 * are fixed by the constructor.
 */
package com.brilatia.aegon.main.activity;

import android.view.View;

import com.brilatia.aegon.statistics.datong.DatongTracker;

import java.util.HashMap;

public final class BottomNavStatsRunnable implements Runnable {

    public final MainTabActivity activity;
    /**
     * Always false as constructed, so every item reports red_point 2 and the red dot is dismissed,
     * never shown.
     */
    public final boolean redPointEnabled;
    public final int tabIndex;

    public BottomNavStatsRunnable(MainTabActivity activity) {
        this.activity = activity;
        this.redPointEnabled = false;
        // Tab whose red dot is toggled at the end of run; fixed at 3.
        this.tabIndex = 3;
    }

    @Override
    public final void run() {
        int index = 0;
        while (true) {
            MainTabActivity activity = this.activity;
            // The item count is read on every pass, so the loop follows the navigation bar's
            // current size.
            if (index >= activity.bottomNavigation.getItemsCount()) {
                break;
            }
            View itemView = activity.bottomNavigation.getItemView(index);
            // Items without a view get no report data, but the index still advances, so later
            // positions are unaffected.
            if (itemView != null) {
                HashMap<String, Object> params = new HashMap<>();
                String navTag = activity.bottomNavigation.getItem(index).id;
                String buttonId;
                // Map the navigation tab tag to the id used in the report
                switch (navTag) {
                    case "mini_game":
                        buttonId = "mini_game";
                        break;
                    case "store":
                        buttonId = "store";
                        break;
                    case "home":
                        buttonId = "home";
                        break;
                    case "aigc":
                        buttonId = "ai";
                        break;
                    case "hot":
                        buttonId = "hot";
                        break;
                    // Both the old and new "my" tags report the same id, "me".
                    case "my_new":
                    case "my":
                        buttonId = "me";
                        break;
                    default:
                        buttonId = "unknown";
                        break;
                }
                params.put("bottom_nav_button_id", buttonId);
                // Position is 1-based: the item at index 0 is reported as 1.
                params.put("position", index + 1);
                params.put("red_point", this.redPointEnabled ? 1 : 2);
                // Only the item at index 2 (reported position 3) carries the extra configuration
                // type.
                if (index == 2) {
                    params.put("operational_configuration_type", 2);
                }
                DatongTracker.bindElementWithParams(itemView, "bottom_nav_button", params, false);
            }
            index++;
        }

        DatongTracker.bindElement(this.activity.searchLayout, "search_box", false);
        int tabIndex = this.tabIndex;
        boolean redPointEnabled = this.redPointEnabled;
        // With redPointEnabled false this always takes the dismiss branch for tab 3.
        if (redPointEnabled) {
            this.activity.bottomNavigationHelper.showRedDot(tabIndex, "MainTab");
        } else {
            this.activity.bottomNavigationHelper.dismissRedDot(tabIndex);
        }
    }
}
