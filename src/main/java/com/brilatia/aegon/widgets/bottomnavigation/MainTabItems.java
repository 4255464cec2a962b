/*
 * Builds the four tabs of the main bar in fixed order: home, store, a third tab chosen by two
 * checks tried in turn, and a me tab. Each item carries an unselected icon, a checked icon, a key
 * string and a localized title. The me tab's key depends on the experiment info held in
 * SplashActivity.
 */
package com.brilatia.aegon.widgets.bottomnavigation;

import android.content.Context;
import android.text.TextUtils;

import com.brilatia.aegon.main.activity.SplashActivity;
import com.zendedex.community.R;
import com.google.android.gms.measurement.internal.p0_2;
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.ExpInfo;

import java.util.ArrayList;

public final class MainTabItems extends ArrayList<BottomNavItem> {

    final Context context;

    public MainTabItems(Context context) {
        super();
        this.context = context;
        add(new BottomNavItem(R.drawable.ic_main_tab_home, R.drawable.ic_main_tab_home_checked, "home", context.getString(R.string.main_tab_home)));
        add(new BottomNavItem(R.drawable.ic_main_tab_store, R.drawable.ic_main_tab_store_checked, "store", context.getString(R.string.shop)));
        // The first check wins when both hold, and the mini game tab is the fallback.
        if (p0_2.i()) {
            add(new BottomNavItem(R.drawable.mix_tab_gray, R.drawable.mix_tab, "hot", context.getString(R.string.mix_tab)));
        } else if (p0_2.g()) {
            add(new BottomNavItem(R.drawable.aigc_main_icon_unselect, R.drawable.aigc_main_icon, "aigc", context.getString(R.string.casual)));
        } else {
            add(new BottomNavItem(R.drawable.ic_main_tab_mini_games, R.drawable.ic_main_tab_mini_games_checked, "mini_game", context.getString(R.string.mini_game)));
        }
        ExpInfo expInfo = SplashActivity.expInfo;
        // True when no experiment info is present or its name is exactly NewMe; with OldMe or any
        // other name the key stays my.
        boolean isMeTabExpInfo = expInfo == null
                || !TextUtils.equals("OldMe", expInfo.name) && TextUtils.equals("NewMe", expInfo.name);
        String tabClickKey = "my";
        if (isMeTabExpInfo) {
            tabClickKey = "my_new";
        }
        add(new BottomNavItem(R.drawable.ic_main_tab_me, R.drawable.ic_main_tab_me_checked, tabClickKey, context.getString(R.string.main_tab_my)));
    }
}
