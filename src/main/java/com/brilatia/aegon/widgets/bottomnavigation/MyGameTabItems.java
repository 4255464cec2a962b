/*
 * Builds the four tabs of the my-game bar in fixed order: my game, discover games, official top-up
 * and me. Each carries an unselected icon, a checked icon, a key string and a localized title.
 */
package com.brilatia.aegon.widgets.bottomnavigation;

import android.content.Context;

import com.zendedex.community.R;

import java.util.ArrayList;

public final class MyGameTabItems extends ArrayList<BottomNavItem> {

    final Context context;

    public MyGameTabItems(Context context) {
        super();
        this.context = context;
        add(new BottomNavItem(R.drawable.ic_main_my_game, R.drawable.ic_main_my_game_checked, "myGame", context.getString(R.string.tab_my_game)));
        add(new BottomNavItem(R.drawable.ic_main_tab_discover, R.drawable.ic_main_tab_discover_checked, "DiscoverGames", context.getString(R.string.tab_discover_games)));
        add(new BottomNavItem(R.drawable.ic_main_official_top_up_2, R.drawable.ic_main_official_top_up_checked_2, "OfficialTopUp", context.getString(R.string.tab_top_up)));
        // The key here is Me rather than the main bar's my or my_new, so the two lists report
        // different ids for this tab.
        add(new BottomNavItem(R.drawable.ic_main_tab_me, R.drawable.ic_main_tab_me_checked, "Me", context.getString(R.string.daily_points)));
    }
}
