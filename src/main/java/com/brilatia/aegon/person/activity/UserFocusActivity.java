/*
 * Shows a two-tab pager for the user whose id comes in the "user_id" intent extra, with the
 * toolbar titled from the "title_id" extra. Tab 0 lists AppFocusListFragment and tab 1 lists
 * UserInfoListFragment, and both are created with that same user id. The tab strip is a
 * MagicIndicator driven by a CommonNavigator with UserFocusTabAdapter, and it is bound to the
 * ViewPager so that swipes and tab taps stay in step. tabTitles holds one entry per tab, and
 * updateTabBadge uses its size to check the index before it shows or hides a badge. Touch events
 * are reported to ClickTracker before and after dispatch.
 */
package com.brilatia.aegon.person.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.util.SparseArray;
import android.view.MotionEvent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.brilatia.aegon.logevent.model.LogEventKeys;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.pages.AppFocusListFragment;
import com.brilatia.aegon.pages.UserInfoListFragment;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.ThemeUtils2;
import com.brilatia.aegon.utils.ViewUtils;
import com.zendedex.community.R;

import adapter.FragmentsAdapter;
import tracking.ClickTracker;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 用户关注页面
 */
public class UserFocusActivity extends BaseActivity {

    /**
     * Maps tab index to title string resource; initView clears it before refilling, so its size
     * stays 2 and sets the valid index range for updateTabBadge.
     */
    public final SparseArray<Integer> tabTitles = new SparseArray<>();
    public Fragment[] fragments;
    public ViewPager viewPager;
    public MagicIndicator magicIndicator;
    public CommonNavigator commonNavigator;
    public boolean enabled;
    public ArrayList logEvents;
    public String userId;
    public String titleText;

    @Override
    public final int getLayoutId() {
        // The theme is applied as a side effect of supplying the layout id.
        ViewUtils.applyTheme(this);
        return R.layout.activity_user_focus;
    }

    @Override
    public final void initView() {
        final Intent i = getIntent();
        // If the intent or its extras are missing, userId and titleText stay null; the toolbar
        // then gets a null title and both fragments receive a null id.
        if (i != null) {
            BaseBundle extras = i.getExtras();
            if (extras != null) {
                userId = extras.getString("user_id");
                titleText = extras.getString("title_id");
            }
        }
        Toolbar toolbar = findViewById(R.id.user_focus_toolbar);

        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(titleText);

        toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        ThemeUtils2.INSTANCE.applyToolbarTheme(toolbar, this);
        tabTitles.clear();
        tabTitles.put(0, R.string.user_focus_tab_apps);
        tabTitles.put(1, R.string.user_focus_tab_users);

        magicIndicator = findViewById(R.id.user_focus_magic_indicator);
        viewPager = findViewById(R.id.user_focus_view_pager);
        commonNavigator = new CommonNavigator(context);
        // The navigator does not re-select the current tab when it lays out again, and adjust mode
        // spreads the two tabs evenly across the width.
        commonNavigator.setReselectWhenLayout(false);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new UserFocusTabAdapter(this));
        // Array order must match the tabTitles keys: index 0 is the apps list and index 1 is the
        // users list.
        fragments = new Fragment[]{AppFocusListFragment.newInstance(userId), UserInfoListFragment.newInstance(userId)};
        viewPager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), fragments));
        // The limit equals the page count (2), so the off-screen page is kept alive instead of
        // being rebuilt on each swipe.
        viewPager.setOffscreenPageLimit(fragments.length);

        FocusPagerAdapter pagerAdapter = new FocusPagerAdapter(getSupportFragmentManager());
        // Must be assigned before setAdapter, because getCount reads the array's length as soon as
        // the pager queries the adapter.
        pagerAdapter.fragments = fragments;
        viewPager.setAdapter(pagerAdapter);
        magicIndicator.setNavigator(commonNavigator);
        magicIndicator.setBackgroundColor(ThemeUtils2.INSTANCE.getTabLayoutBackgroundColor(context));
        // Binding after setNavigator links pager scroll and selection callbacks to the navigator
        // that is already attached.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        logEvents = new ArrayList<>();
        logEvents.add(LogEventKeys.PAGE_EVENT);
        logEvents.add(LogEventKeys.CLICK_EVENT);
        logEvents.add(LogEventKeys.SCROLL_EVENT);
        logEvents.add(LogEventKeys.EXPOSE_EVENT);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        ClickTracker clickTracker = ClickTracker.Holder.INSTANCE;
        clickTracker.logicTrack(this, getWindow(), motionEvent, false, true);
        boolean result = super.dispatchTouchEvent(motionEvent);
        clickTracker.logicTrack(this, getWindow(), motionEvent, result, false);
        return result;
    }

    /**
     * Returns silently if the indicator is not built yet, if the index is outside 0..size-1, or if
     * the count is null. The count is parsed as a decimal int: "0" hides the badge on that tab and
     * "5" shows 5, while non-numeric text throws NumberFormatException.
     */
    public final void updateTabBadge(int index, String badgeCount) {
        if (magicIndicator == null || tabTitles == null) {
            return;
        }
        // With two tabs, index 2 or -1 is ignored.
        if (index < 0 || index >= tabTitles.size()) {
            return;
        }
        if (badgeCount == null) {
            return;
        }
        if (Integer.parseInt(badgeCount) == 0) {
            ViewUtils.hideBadge(context, index, magicIndicator);
        } else {
            ViewUtils.showBadgeCount(context, index, Integer.parseInt(badgeCount), magicIndicator);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, newConfig);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Uses a fixed string label rather than a TAG constant.
        AnalyticsUtils.logActivityEvent(this, "user_focus", "UserFocusActivity");
    }

    /**
     * Serves pages straight from the fragments array, so position 1 returns the
     * UserInfoListFragment. The field has to be set before the pager asks for a count, or getCount
     * fails on the null array.
     */
    public static final class FocusPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public Fragment[] fragments;

        public FocusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            return fragments.length;
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments[position];
        }
    }
}
