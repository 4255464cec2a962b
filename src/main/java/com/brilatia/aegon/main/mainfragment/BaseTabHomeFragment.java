/*
 * Hosts a tab strip over a view pager whose pages come from the tab configs that a subclass
 * supplies. onCreate copies those configs into openConfigs and builds the pager adapter from the
 * same list. onCreateView only finds the views. The adapter, the page-change listener and the
 * tab-selected listener are attached in onFirstVisible, so the pager has no pages before the first
 * visible call. The current page decides the scene id reported to the host and the event id that
 * updateScene saves in preferences and logs as a screen on tab changes. onLoadData reapplies the
 * theme colours and asks some page types to refresh themselves.
 */
package com.brilatia.aegon.main.mainfragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.brilatia.aegon.helper.prefs.AppPreferences;
import com.brilatia.aegon.main.activity.MainTabActivity;
import com.brilatia.aegon.main.base.PageOneFragment;
import com.brilatia.aegon.main.base.PageStatsSource;
import com.brilatia.aegon.pages.CMSFragment;
import com.brilatia.aegon.pages.CommentV2Fragment;
import com.brilatia.aegon.pages.PreRegisterFragment;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AttrUtils;
import com.brilatia.aegon.utils.ThemeUtils2;
import com.brilatia.aegon.widgets.MultiTypeRecyclerView;
import com.brilatia.aegon.widgets.viewpager.CustomViewPager;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.zendedex.community.R;
import com.google.android.material.tabs.TabLayout;
import app.analytics.AnalyticsLogger;
import fentatia.FragmentHooks;
import logging.LogTags;
import logging.Logger2;
import mainpager.MainPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class BaseTabHomeFragment extends PageOneFragment {
    public static final Logger2 logger;
    public String currentEventId;
    public TabLayout tabLayout;
    public MainPagerAdapter pagerAdapter;
    public CustomViewPager viewPager;
    public AppPreferences prefs;
    /**
     * Starts as an empty list, never null. The adapter is built over this same list, so index i
     * here describes pager page i and tab i.
     */
    public List<OpenConfigProtos.OpenConfig> openConfigs=new ArrayList<>();

    static {
        String tag = LogTags.TAG;
        logger = new Logger2("BaseTabCMSFragmentLog|MainTabLog");
    }

    /**
     * Called once, from onCreate. A null return leaves openConfigs empty, and onFirstVisible then
     * hides the tab strip.
     */
    public abstract OpenConfigProtos.OpenConfig[] getTabConfigs();

    /**
     * Hook run by HomeTabSelectedListener after each tab selection. It does nothing by default.
     */
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public final long getSceneId() {
        // Fallback scene id used when the pager or adapter is not set up yet, or when the current
        // page is not a PageStatsSource. For example, with 3 pages and current item 2, page 2's
        // own scene id is returned instead.
        long l = 6000L;

        ViewPager viewPager = this.viewPager;
        MainPagerAdapter pagerAdapter = this.pagerAdapter;
        if ((viewPager != null) && (pagerAdapter != null)) {
            int i = viewPager.getCurrentItem();
            // Guards against a current item outside the adapter, such as item 0 when the adapter
            // has no pages.
            if ((i >= 0) && (i < pagerAdapter.getCount())) {
                Fragment fragment = pagerAdapter.getItem(i);
                if ((fragment instanceof PageStatsSource)) {
                    l = ((PageStatsSource) fragment).getSceneId();
                }
            }
        }
        return l;
    }

    /**
     * Returns the "eventId" entry of the config at pos. It returns an empty string when the list
     * is too short, the entry is null or the entry has no eventInfoV2 map. A map without the key
     * returns whatever its get returns for a missing key. pos must not be negative, because
     * list.get would throw.
     */
    public final String getTabEventId(int pos) {
        List<OpenConfigProtos.OpenConfig> list = this.openConfigs;
        if ((list != null) && (list.size() > pos) && (this.openConfigs.get(pos) != null) && (this.openConfigs.get(pos).eventInfoV2 != null)) {
            return this.openConfigs.get(pos).eventInfoV2.get("eventId");
        }
        return "";
    }

    /**
     * CMS pages refresh themselves. For a DynamicFragment page, every visible child comment list
     * is scrolled to the top and reloaded, and other child types are left alone.
     */
    public final void refreshCurrentPage() {
        MainPagerAdapter pagerAdapter = this.pagerAdapter;
        if ((pagerAdapter != null) && (this.viewPager != null) && (pagerAdapter.getCount() > 0)) {
            Fragment fragment = this.pagerAdapter.getItem(this.viewPager.getCurrentItem());
            if (fragment != null) {
                if ((fragment instanceof CMSFragment)) {
                    ((CMSFragment) fragment).refreshPage();
                } else if ((fragment instanceof DynamicFragment)) {
                    FragmentManager fragmentManager = ((DynamicFragment) fragment).childFragmentManager;
                    if (fragmentManager != null) {
                        List<Fragment> fragments = fragmentManager.getFragments();
                        ArrayList<Fragment> visibleFragments;
                        if (!fragments.isEmpty()) {
                            visibleFragments = new ArrayList<>();
                            for (Fragment child : fragments) {
                                // The contains check keeps each child fragment only once, so no
                                // comment list is reloaded twice in one pass.
                                if (child.isVisible() && !visibleFragments.contains(child)) {
                                    visibleFragments.add(child);
                                }
                            }
                        } else {
                            visibleFragments = null;
                        }
                        // Scroll visible comment lists back to the top and reload them
                        if (visibleFragments != null && !visibleFragments.isEmpty()) {
                            for (Fragment child : visibleFragments) {
                                if (child instanceof CommentV2Fragment) {
                                    CommentV2Fragment commentFragment = (CommentV2Fragment) child;
                                    MultiTypeRecyclerView recyclerView = commentFragment.multiTypeRecyclerView;
                                    // A list that is already refreshing is skipped, so a second
                                    // load is not started on top of the running one.
                                    if (recyclerView == null || recyclerView.getSwipeRefreshLayout().isRefreshing()) {
                                        continue;
                                    }
                                    SwipeRefreshLayout refreshHelper = recyclerView.getSwipeRefreshLayout();
                                    if (refreshHelper != null) {
                                        refreshHelper.setRefreshing(true);
                                    }
                                    // Scrolling happens before loadData, so the reloaded list is
                                    // shown from its first row.
                                    commentFragment.multiTypeRecyclerView.getRecyclerView().scrollToPosition(0);
                                    commentFragment.loadData(3);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        OpenConfigProtos.OpenConfig[] tabConfigs = getTabConfigs();

        if (tabConfigs != null) {
            Collections.addAll(this.openConfigs, tabConfigs);
        }
        // The adapter shares openConfigs instead of copying it, which keeps tab positions and
        // getTabEventId indexes aligned.
        this.pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), this.openConfigs);


        // Preferences are used by updateScene and HomePageChangeListener to store the event id and
        // the home position.
        this.prefs = new AppPreferences(this.hostActivity);
    }

    /**
     * Walks the child views of each tab and makes every TextView single-line, not all caps, and
     * cut with an ellipsis at the end. Tabs exist only after onFirstVisible has run
     * setupWithViewPager.
     */
    public void setupTabTextStyle() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                ViewGroup tabView = tab.view;
                if (tabView != null) {
                    for (int j = 0; j < tabView.getChildCount(); j++) {
                        if (tabView.getChildAt(j) instanceof TextView) {
                            TextView tabTextView = (TextView) tabView.getChildAt(j);
                            tabTextView.setSingleLine();
                            tabTextView.setAllCaps(false);
                            tabTextView.setEllipsize(TextUtils.TruncateAt.END);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container. The pager and tab strip stay empty until
        // onFirstVisible fills them.
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);

        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);

        viewPager = (CustomViewPager) view.findViewById(R.id.home_view_pager);


        FragmentHooks.onFragmentViewCreated(this, view);
        return view;
    }

    @Override
    public void onFirstVisible() {
        // Keeps up to ten pages on each side of the current one alive, so pages keep their state
        // across tab switches.
        this.viewPager.setOffscreenPageLimit(10);
        this.viewPager.setAdapter(this.pagerAdapter);

        this.viewPager.addOnPageChangeListener(new HomePageChangeListener(this));
        // setupWithViewPager creates the tabs from the adapter's pages, so it has to run after
        // setAdapter.
        this.tabLayout.setupWithViewPager(this.viewPager);


        ThemeUtils2 themeUtils2 = ThemeUtils2.INSTANCE;
        Context activity = getActivity();

        TabLayout tabLayout = this.tabLayout;
        themeUtils2.getClass();
        if ((activity != null) && (tabLayout != null)) {
            int color = themeUtils2.getTabLayoutBackgroundColor(activity);

            tabLayout.setBackgroundColor(color);

            int tabLayoutSelectTextColor = ThemeUtils2.getGrayColor();

            tabLayout.setSelectedTabIndicatorColor(tabLayoutSelectTextColor);

            tabLayoutSelectTextColor = activity.getResources().getColor(R.color.gray_color_level4);

            int tabLayoutNormalTextColor = activity.getResources().getColor(R.color.gray_color_level1);

            // setTabTextColors takes the unselected colour first. So gray_color_level4 is used for
            // unselected tabs and gray_color_level1 for the selected tab.
            tabLayout.setTabTextColors(tabLayoutSelectTextColor, tabLayoutNormalTextColor);

        }
        this.tabLayout.addOnTabSelectedListener(new HomeTabSelectedListener(this, this.viewPager));

        List<OpenConfigProtos.OpenConfig> list = this.openConfigs;
        // With zero or one config there is nothing to choose between, so the strip is hidden.
        if ((list == null) || (list.size() <= 1)) {
            this.tabLayout.setVisibility(View.GONE);
        }
        list = this.openConfigs;
        // More than four tabs scroll sideways, and up to four share the width. For example, 5
        // configs give MODE_SCROLLABLE and 4 give MODE_FIXED.
        if ((list != null) && (list.size() > 4)) {
            this.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {

            this.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // Passing true lets the first tab's event id be logged as a screen when the page first
        // appears.
        updateScene(true);
        TabLayout localTabLayout = this.tabLayout;
        if (localTabLayout == null) {
            return;
        }
        for (int i = 0; i < this.tabLayout.getTabCount(); i++) {
            TabLayout.Tab localTab = this.tabLayout.getTabAt(i);
            if (localTab != null) {
                HashMap<String, Object> localHashMap = new HashMap<>(2);
                localHashMap.put("tab_button_id", getTabEventId(i));
                // Positions are reported 1-based. Tab index 0 is sent as small_position 1 along
                // with its config's event id.
                localHashMap.put("small_position", Integer.valueOf(i + 1));
                DatongTracker.trackView(localTab.view, "tab_button", localHashMap, false);
            }
        }
    }

    @Override
    public final void onLoadData() {
        Context context = this.appContext;

        if (context == null) {
            return;
        }
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout == null) {
            return;
        }
        ThemeUtils2 themeUtils2 = ThemeUtils2.INSTANCE;
        themeUtils2.getClass();


        int color = themeUtils2.getTabLayoutBackgroundColor(context);


        tabLayout.setBackgroundColor(color);


        int tabLayoutSelectTextColor = ThemeUtils2.getGrayColor();

        tabLayout.setSelectedTabIndicatorColor(tabLayoutSelectTextColor);

        tabLayoutSelectTextColor = context.getResources().getColor(R.color.gray_color_level4);

        int tabLayoutNormalTextColor = context.getResources().getColor(R.color.gray_color_level1);

        tabLayout.setTabTextColors(tabLayoutSelectTextColor, tabLayoutNormalTextColor);


        if ((this.pagerAdapter != null) && (this.viewPager != null)) {

            int pagerSize = this.pagerAdapter.getCount();

            if (pagerSize > 0) {
                int i = 0;
                while (i < this.pagerAdapter.getCount()) {
                    Fragment fragment = this.pagerAdapter.getItem(i);
                    if ((fragment instanceof DynamicFragment)) {
                        ((DynamicFragment) fragment).refreshFragmentAdapters();
                    }
                    if ((fragment instanceof PreRegisterFragment)) {

                        PreRegisterFragment preRegisterFragment = (PreRegisterFragment) fragment;
                        // A page can be in the adapter without being attached. Its layouts are
                        // only touched once it is added.
                        if (preRegisterFragment.isAdded()) {

                            color = AttrUtils.getThemeColor(R.attr.window_light_background, preRegisterFragment.appContext);

                            preRegisterFragment.optionLayout.setBackgroundColor(color);

                            color = AttrUtils.getThemeColor(R.attr.window_light_background, preRegisterFragment.appContext);

                            preRegisterFragment.rootLayout.setBackgroundColor(color);
                        }
                    }
                    i++;
                }
            }
        }
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Passing false updates and stores the event id without logging a screen.
        updateScene(false);
    }


    /**
     * Returns null when the adapter or pager is missing. It also returns null when getItem throws
     * for a current item outside the adapter, such as an empty adapter.
     */
    public final Fragment getCurrentFragment() {
        MainPagerAdapter pagerAdapter = this.pagerAdapter;
        if (pagerAdapter == null) {
            return null;
        }
        ViewPager viewPager = this.viewPager;
        if (viewPager == null) {
            return null;
        }
        try {
            return pagerAdapter.getItem(viewPager.getCurrentItem());
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Reads the current tab's event id. If it matches the non-empty currentEventId, the id is only
     * re-saved in lower case and the method returns. Otherwise the new id is recorded, and when it
     * is not empty it is saved and, if isClick is set and the host is a MainTabActivity, logged as
     * a screen. Example: current "Home" and tab id "Home" saves "home" with no log; a tab id of ""
     * sets currentEventId to "" and saves nothing.
     */
    public final void updateScene(boolean isClick) {

        String eventIdTemp = "";
        ViewPager viewPager = this.viewPager;
        if ((viewPager != null) && (getTabEventId(viewPager.getCurrentItem()) != null)) {
            eventIdTemp = getTabEventId(this.viewPager.getCurrentItem());
        }

        boolean sameEventId = false;
        if (!TextUtils.isEmpty(this.currentEventId) && this.currentEventId.equals(eventIdTemp)) {
            this.prefs.setEventId(this.currentEventId.toLowerCase());
            sameEventId = true;
        }
        if (sameEventId) {
            return;
        }
        this.currentEventId = eventIdTemp;

        // getString needs the fragment attached, so the save and the log are skipped when there is
        // no context.
        if ((!TextUtils.isEmpty(eventIdTemp)) && (getContext() != null)) {
            this.prefs.setEventId(this.currentEventId.toLowerCase());

            String screenClassName = getString(R.string.prv_screen_cms_browser_class);


            if ((isClick) && ((this.hostActivity instanceof MainTabActivity))) {
                AnalyticsLogger.logScreenAndReset(this.hostActivity, screenClassName, this.currentEventId);
            }
        }

    }

}
