/*
 * Home page whose tabs come from the "casual" configs of the client page config, or from a freshly
 * built config when those are missing. On each visible call it restyles the tabs in all caps,
 * reports tab exposure the first time only, and may jump to the second tab. It forwards visible,
 * invisible and user-hint calls to the current page, which is cast to PageOneFragment. firstLoad
 * skips forwarding on the first visible call, and resumed lets onInvisible forward only after an
 * onVisible.
 */
package com.brilatia.aegon.main.mainfragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilatia.aegon.app.client.ClientConfigManager;
import com.brilatia.aegon.main.base.PageOneFragment;
import com.brilatia.aegon.popups.dynamic.DynamicPopupManager;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.proto.nano.ConfigBaseProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import kotlin.Lazy;

public class MainTabFragment extends BaseTabHomeFragment {

    /**
     * Static, so it can be set before this fragment is visible. It is read and cleared on the next
     * onVisible.
     */
    public static boolean pendingTabSwitch;

    public boolean firstLoad = true;
    /**
     * Limits tab view and exposure tracking to the first setupTabTextStyle call. It is set after
     * the loop whatever the tab count.
     */
    public boolean aiTabReported = false;
    public boolean resumed = false;

    @Override
    public final void setupTabTextStyle() {

        tabLayout.getTabCount();
        AppLogger.logState();

        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);

            if (tab != null) {

                ViewGroup tabView = tab.view;
                if (tabView != null) {
                    if (!aiTabReported) {
                        HashMap map = new HashMap();
                        map.put("dt_pgid", "page_ai");
                        map.put("scene", Long.valueOf(6166L));
                        map.put("small_position", i + 1);
                        // Index 0 is tagged "ai" and every later tab "small_game", with 1-based
                        // positions. Two tabs give ("ai", 1) and ("small_game", 2).
                        if (i == 0) {
                            map.put("tab_button_id", "ai");
                        } else {
                            map.put("tab_button_id", "small_game");
                        }
                        DatongTracker.trackView(tabView, "tab_button", map, false);
                        DatongTracker.trackExposure(tabView, null);
                    }
                    for (int j = 0; j < tabView.getChildCount(); j++) {


                        View childView = tabView.getChildAt(j);


                        if (childView instanceof TextView) {

                            TextView tabTextView = (TextView) tabView.getChildAt(j);

                            tabTextView.setSingleLine();
                            // Unlike the base class, tab titles here are shown in all caps.
                            tabTextView.setAllCaps(true);
                            TextUtils.TruncateAt where = TextUtils.TruncateAt.END;
                            tabTextView.setEllipsize(where);


                        }
                    }
                }
            }
        }
        aiTabReported = true;
    }

    @Override
    public final OpenConfigProtos.OpenConfig[] getTabConfigs() {

        ConfigBaseProtos.PageConfig pageConfig = ClientConfigManager.getInstance(appContext).getPageConfig();

        // An empty casual array is treated the same as a missing one and falls through to building
        // a config.
        if ((pageConfig != null) &&
                (pageConfig.casual != null) && (pageConfig.casual.length != 0)) {
            OpenConfigProtos.OpenConfig[] casual = pageConfig.casual;
            return casual;
        }
        ClientConfigManager clientConfigManager = ClientConfigManager.getInstance(appContext);
        // The fallback builds a page config from the manager's own context and takes its casual
        // list.
        return clientConfigManager.buildPageConfig(clientConfigManager.context).casual;
    }

    @Override
    public final void onVisible() {

        resumed = true;
        super.onVisible();
        setupTabTextStyle();
        DynamicPopupManager.InstanceProvider.getInstance().showPopupIfReady(requireActivity());

        if (pendingTabSwitch) {

            // Item 1 is the second tab. The flag is cleared so the jump happens once per request.
            this.viewPager.setCurrentItem(1);
            pendingTabSwitch = false;
        }
        // The first onVisible does not forward to the current page; every later one does.
        if (this.firstLoad) {
            this.firstLoad = false;
        } else {

            ((PageOneFragment) getCurrentFragment()).onVisible();
        }
        AppLogger.logState();

    }


    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {

        // The current page gets the hint before this fragment's own super call. The null check
        // covers the time before the adapter has a valid current page.
        if (getCurrentFragment() != null) {

            ((PageOneFragment) getCurrentFragment()).setUserVisibleHint(isVisibleToUser);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public final String getPageTag() {
        return "page_store";
    }

    @Override
    public final void onInvisible() {
        AppLogger.logState();
        // resumed is set only in onVisible, so the call is forwarded only once after each visible
        // call.
        if (resumed)
            ((PageOneFragment) getCurrentFragment()).onInvisible();
        resumed = false;
    }
}
