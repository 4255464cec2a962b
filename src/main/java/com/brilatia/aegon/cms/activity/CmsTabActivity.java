/*
 * Builds a tabbed screen from an OpenConfig protobuf passed as a byte array in the launching
 * intent: each entry of its pageConfigs becomes one tab, titled by the entry's title, with a
 * fragment from AppNavigator. initData uses viewPager and tabLayout from initView, and
 * initListeners uses currentConfig from initData, so those steps depend on each other's order.
 * openEventPage restores the PageEventInfo snapshot taken in getLayoutId, stores the lower-cased
 * event id in AppPreferences and can log a screen view. onResume repeats this for the current tab
 * without logging a screen view.
 */
package com.brilatia.aegon.cms.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.brilatia.aegon.helper.prefs.AppPreferences;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.zendedex.community.R;
import com.google.android.material.tabs.TabLayout;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.util.ArrayList;
import java.util.Map;

import app.analytics.AnalyticsLogger;

public class CmsTabActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Stays null when there are no extras, the byte array is absent or parsing fails; each use
     * checks for null.
     */
    public OpenConfigProtos.OpenConfig openConfig;

    /**
     * The first page config, used only by initListeners to log the opening page; stays null when
     * there are no pages.
     */
    public OpenConfigProtos.OpenConfig currentConfig;
    /**
     * Same fixed four-entry order as read by openEventPage at indexes 0 to 3.
     */
    public ArrayList<String> eventKeys;

    @Override
    public final int getLayoutId() {
        // Remember the current event info so it can be restored when a page is shown
        eventKeys = new ArrayList<>();
        eventKeys.add(com.brilatia.aegon.logevent.model.PageEventInfo.typeName);
        eventKeys.add(com.brilatia.aegon.logevent.model.PageEventInfo.typeId);
        eventKeys.add(com.brilatia.aegon.logevent.model.PageEventInfo.pageType);
        eventKeys.add(com.brilatia.aegon.logevent.model.PageEventInfo.engineName);
        return R.layout.activity_cms_tab;
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                byte[] bytes = bundle.getByteArray(getString(R.string.openConfig_pageConfigs));

                // A parse failure is only printed; openConfig stays null, so no adapter is set and
                // no tabs appear.
                try {
                    if (bytes != null) {
                        openConfig = OpenConfigProtos.OpenConfig.parseFrom(bytes);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }
            }
        }

        Toolbar toolbar = findViewById(R.id.top_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Starts empty, so without a config, or with an empty title, the toolbar keeps its layout
        // title.
        String subTitle = "";
        if (openConfig != null) {
            subTitle = openConfig.title;
        }

        if (!TextUtils.isEmpty(subTitle)) {
            toolbar.setTitle(subTitle);
        }

        if (openConfig != null) {

            OpenConfigProtos.OpenConfig[] pageConfigs = openConfig.pageConfigs;
            if (pageConfigs != null && pageConfigs.length > 0) {
                // Page 0 is the one shown first, so its config is the one logged in initListeners.
                currentConfig = pageConfigs[0];
            }
            PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager());
            // May be null; getCount then reports zero pages.
            pageAdapter.pageConfigs = pageConfigs;
            viewPager.setAdapter(pageAdapter);

            // More than three pages scroll, while up to three share the width: 4 pages give
            // MODE_SCROLLABLE, 3 give MODE_FIXED, and null pages also give MODE_FIXED.
            if (pageConfigs != null && pageConfigs.length > 3) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
        }
    }

    @Override
    public final void initView() {

        viewPager = (ViewPager) findViewById(R.id.top_view_pager);
        tabLayout = (TabLayout) findViewById(R.id.top_tab_layout);

        viewPager.setOffscreenPageLimit(1); // 直接设置缓存为1

        // The tabs are built from the adapter that initData sets later, titled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager); // 把ViewPage 绑定到 TabLayou
    }

    @Override
    public final void initListeners() {
        // Logs a screen view for the first page here, since showing the initial page fires no
        // page-change callback.
        if (currentConfig != null) {
            Map<String, String> eventInfoV2 = currentConfig.eventInfoV2;
            if (eventInfoV2 != null) {
                // A missing eventId gives null, which openEventPage ignores.
                String eventId = eventInfoV2.get("eventId");
                openEventPage(eventId, true);
            }
        }


        tabLayout.addOnTabSelectedListener(new CmsTabSelectListener(this, viewPager));
        viewPager.addOnPageChangeListener(new CmsPageChangeListener(this));
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        String traceTag = tracking.ClickTracker.TRACE_TAG;
        tracking.ClickTracker.ClickTrackerHolder.INSTANCE.trackTouchEvent(this, getWindow(), ev, false, true);
        boolean r = super.dispatchTouchEvent(ev);
        tracking.ClickTracker.ClickTrackerHolder.INSTANCE.trackTouchEvent(this, getWindow(), ev, r, false);
        return r;
    }

    public static final class PageAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        /**
         * Set directly after construction and never copied; null means no pages.
         */
        public OpenConfigProtos.OpenConfig[] pageConfigs;

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        // Page count
        @Override
        public final int getCount() {
            return pageConfigs == null ? 0 : pageConfigs.length;
        }

        // Tab title of a page
        @Override
        public final CharSequence getPageTitle(int position) {
            // Callers pass positions below getCount, so the index is in range whenever pageConfigs
            // is non-null.
            return pageConfigs[position].title;
        }

        // Fragment shown for a page
        @Override
        public final Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment yet for the position,
            // so each page's fragment is created once and then reused.
            return AppNavigator.createFragment(pageConfigs[position]);
        }
    }

    /**
     * Ignores a null or empty event id, so neither the preference nor the static event info
     * changes in that case.
     */
    public final void openEventPage(String eventId, boolean isOpenPv) {

        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // Restore the event info saved in getLayoutId()
        if (eventKeys != null) {
            for (int i = 0; i < eventKeys.size(); i++) {
                com.brilatia.aegon.logevent.model.PageEventInfo.typeName = eventKeys.get(0);
                com.brilatia.aegon.logevent.model.PageEventInfo.typeId = eventKeys.get(1);
                com.brilatia.aegon.logevent.model.PageEventInfo.pageType = eventKeys.get(2);
                com.brilatia.aegon.logevent.model.PageEventInfo.engineName = eventKeys.get(3);
            }
        }
        // Stored lower-cased with the default locale, e.g. "Home_News" becomes "home_news", while
        // the screen log below uses the id as given.
        new AppPreferences(activity).setEventId(eventId.toLowerCase());
        if (isOpenPv) {
            String screenClass = getString(R.string.prv_screen_cms_browser_class);
            AnalyticsLogger.logScreen(activity, screenClass, eventId);
        }

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        tracking.ClickTracker.ClickTrackerHolder.INSTANCE.onConfigurationChanged(this, newConfig);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (openConfig != null) {
            OpenConfigProtos.OpenConfig[] pageConfigs = openConfig.pageConfigs;
            // Checks that the current item is within the array before indexing, and skips pages
            // that have no event info map.
            if (pageConfigs != null && viewPager.getCurrentItem() < pageConfigs.length
                    && pageConfigs[viewPager.getCurrentItem()].eventInfoV2 != null) {
                String eventId = openConfig.pageConfigs[viewPager.getCurrentItem()].eventInfoV2.get("eventId");
                // Passes false so that coming back to the screen refreshes the stored id and event
                // info without counting a new screen view.
                openEventPage(eventId, false);
            }
        }
    }
}
