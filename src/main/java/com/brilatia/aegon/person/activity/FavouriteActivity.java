/*
 * Favourites screen with two tabs, saved apps and saved comments, shown in a ViewPager linked to a
 * MagicIndicator tab strip. getLayoutId snapshots the shared LogEventKeys values into eventNames.
 * initViews builds the toolbar, the two fragments, the navigator and the pager. reportPageEvent
 * writes the snapshot back into LogEventKeys and logs a screen view, but only for the comments tab
 * at index 1. Touch and configuration events go to the click tracker.
 */
package com.brilatia.aegon.person.activity;

import android.content.res.Configuration;
import android.view.MotionEvent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.analytics.AnalyticsLogger;
import adapter.FragmentsAdapter;
import tracking.ClickTracker.ClickTrackerHolder;

import com.brilatia.aegon.app.activity.ProfileNavClickListener;
import com.brilatia.aegon.logevent.model.LogEventKeys;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.pages.CollectionFragment;
import com.brilatia.aegon.pages.CommentV2Fragment;
import com.brilatia.aegon.utils.ThemeUtils2;
import com.zendedex.community.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class FavouriteActivity extends BaseActivity {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Title string ids in tab order; cleared before refilling so a second initViews does not add
     * duplicates.
     */
    public final ArrayList titleResIds = new ArrayList();
    public Fragment[] fragments;
    /**
     * Snapshot of LogEventKeys page, module, position and source, in that order; reportPageEvent
     * reads indexes 0 to 3.
     */
    public ArrayList eventNames;
    public ViewPager viewPager;

    @Override
    public final int getLayoutId() {
        // Captured here, so the values are whatever LogEventKeys held when the layout id was
        // requested; the list stays null until then.
        eventNames = new ArrayList();
        eventNames.add(LogEventKeys.page);
        eventNames.add(LogEventKeys.module);
        eventNames.add(LogEventKeys.position);
        eventNames.add(LogEventKeys.source);
        return R.layout.activity_favourate;
    }

    @Override
    public final void initListeners() {
        // 空实现
    }

    @Override
    public final void initData() {
        // 空实现
    }

    @Override
    public final void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up-arrow setup is guarded.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(R.string.main_my_collection);
        toolbar.setNavigationOnClickListener(new ProfileNavClickListener(this, 1));
        ThemeUtils2 themeUtils2 = ThemeUtils2.INSTANCE;
        themeUtils2.applyToolbarTheme(toolbar, this);
        titleResIds.clear();
        titleResIds.add(R.string.collection_app);
        titleResIds.add(R.string.collection_comment);

        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        CollectionFragment collectionFragment = new CollectionFragment();
        CommentV2Fragment commentV2Fragment = CommentV2Fragment.newInstance();
        commentV2Fragment.setPageType(5);
        fragments = new Fragment[]{collectionFragment, commentV2Fragment};

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setReselectWhenLayout(false);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new FavouriteTabAdapter(this, collectionFragment));
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        int color = themeUtils2.getTabLayoutBackgroundColor(context);
        magicIndicator.setBackgroundColor(color);
        // A limit equal to the page count (2) keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // ViewPager fires no page-change event for the page shown at start, so the first tab's
        // first-visible hook is called here by hand.
        collectionFragment.onFirstVisible();
    }

    /**
     * Re-reports the visible tab; with tab 0 showing nothing is logged, because reportPageEvent
     * acts only on position 1.
     */
    public final void refreshCurrentPage() {
        reportPageEvent(viewPager.getCurrentItem());
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        ClickTrackerHolder.instance.onDispatchTouchEvent(this, getWindow(), ev, false, true);
        boolean res = super.dispatchTouchEvent(ev);
        ClickTrackerHolder.instance.onDispatchTouchEvent(this, getWindow(), ev, res, false);
        return res;
    }

    public final void reportPageEvent(int position) {
        // Position 1 is the comments tab (second title, collection_comment); other positions log
        // nothing.
        if (position == 1) {
            String title = context.getString(R.string.cms_my_collect_comment);
            // Skipped if getLayoutId never ran; otherwise the four saved values are restored into
            // LogEventKeys before the screen is logged.
            if (eventNames != null) {
                for (int i = 0; i < eventNames.size(); i++) {
                    LogEventKeys.page = (String) eventNames.get(0);
                    LogEventKeys.module = (String) eventNames.get(1);
                    LogEventKeys.position = (String) eventNames.get(2);
                    LogEventKeys.source = (String) eventNames.get(3);
                }
            }
            String screenClass = getString(R.string.prv_screen_cms_browser_class);
            // Logs a screen view with the browser screen class and the comment-collection title.
            AnalyticsLogger.logScreen(activity, screenClass, title);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ClickTrackerHolder.instance.onConfigurationChanged(this, newConfig);
    }
}
