/*
 * Shows the user's own comments and the replies to them as two tabs, with a MagicIndicator tab
 * strip bound to a ViewPager, and logs a screen view for a tab through openPageForPosition.
 * getLayoutId snapshots four static PageEventInfo fields into eventKeys, and openPageForPosition
 * writes them back before each screen log. Every touch is reported to ClickTracker before and
 * after normal dispatch, and onResume logs a separate activity event each time the screen comes
 * back.
 */
package com.brilatia.aegon.cms.activity;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.pages.CommentV2Fragment;
import com.brilatia.aegon.pages.MyCommentFragment;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.ThemeUtils2;
import com.zendedex.community.R;

import java.util.ArrayList;

import adapter.FragmentsAdapter;
import app.analytics.AnalyticsLogger;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class AllFollowingActivity extends BaseActivity {

    /**
     * Assigned in initView; refreshCurrentPage reads its current item, so it must not be called
     * before initView.
     */
    public ViewPager viewPager;

    /**
     * The two pages in tab order: index 0 is the user's comments, index 1 the replies.
     */
    public Fragment[] fragments;

    /**
     * Snapshot in a fixed order (typeName, typeId, pageType, engineName); openPageForPosition
     * reads indexes 0 to 3 by position, so the order and the count of four must stay.
     */
    public ArrayList<String> eventKeys;

    /**
     * String resources for the tab titles, in the same order as fragments.
     */
    public final ArrayList<Integer> titleResIds = new ArrayList<>();
    /**
     * The only position logged as the comment screen; any other position is logged as the reply
     * screen.
     */
    public static final int TAB_POSITION_DEFAULT = 0;

    @Override
    public final int getLayoutId() {
        // Remember the current event info so it can be restored when a tab is shown
        eventKeys = new ArrayList<>();
        eventKeys.add(com.brilatia.aegon.logevent.model.PageEventInfo.typeName);
        eventKeys.add(com.brilatia.aegon.logevent.model.PageEventInfo.typeId);
        eventKeys.add(com.brilatia.aegon.logevent.model.PageEventInfo.pageType);
        eventKeys.add(com.brilatia.aegon.logevent.model.PageEventInfo.engineName);
        return R.layout.activity_mycomment;
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {

        Toolbar toolbar = findViewById(R.id.my_comment_toolbar);
        String title = context.getString(R.string.main_my_comments);
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
            if (!TextUtils.isEmpty(title)) {
                toolbar.setTitle(title);
            }
        }

        ThemeUtils2.INSTANCE.applyToolbarTheme(toolbar, this);

        // Cleared first so that a repeated initView still leaves exactly two titles.
        titleResIds.clear();
        titleResIds.add(R.string.collection_comment);
        titleResIds.add(R.string.message_reply);

        viewPager = findViewById(R.id.my_comment_view_pager);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setReselectWhenLayout(false);
        // Adjust mode spreads the tabs evenly across the strip's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new AllFollowingNavigatorAdapter(this));

        MagicIndicator magicIndicator = findViewById(R.id.my_comment_magic_indicator);
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selection and scroll position following the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        int defBgColor = ThemeUtils2.INSTANCE.getTabLayoutBackgroundColor(context);
        magicIndicator.setBackgroundColor(defBgColor);

        MyCommentFragment myCommentFragment = new MyCommentFragment();

        CommentV2Fragment commentFragment = CommentV2Fragment.newInstance();
        commentFragment.setPageType(7);
        commentFragment.setUserStatusEnabled(true);

        fragments = new Fragment[]{
                myCommentFragment,
                commentFragment,
        };



        // A limit equal to the page count keeps both pages alive, so switching tabs does not
        // rebuild either fragment.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new FollowingPageListener(this));

    }

    @Override
    public final void initListeners() {

    }

    /**
     * Logs the screen again for whichever tab is showing now.
     */
    public final void refreshCurrentPage() {
        openPageForPosition(viewPager.getCurrentItem());
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        String traceTag = tracking.ClickTracker.TRACE_TAG;
        // Tracked twice: once before dispatch with a placeholder false result, then afterwards
        // with the real handled flag r that is also returned.
        tracking.ClickTracker.ClickTrackerHolder.INSTANCE.trackTouchEvent(this, getWindow(), ev, false, true);
        boolean r = super.dispatchTouchEvent(ev);
        tracking.ClickTracker.ClickTrackerHolder.INSTANCE.trackTouchEvent(this, getWindow(), ev, r, false);
        return r;
    }

    public final void openPageForPosition(int position) {
        // Example: position 0 gives the cms_my_invitation_comment name, and position 1 gives
        // cms_my_invitation_reply.
        String name = position == TAB_POSITION_DEFAULT ? context.getString(
            R.string.cms_my_invitation_comment) : context.getString(
            R.string.cms_my_invitation_reply);
        // Restore the event info saved in getLayoutId()
        if (eventKeys != null) {
            // Puts back the values captured when the activity was created, undoing any change to
            // those static fields since then, so the screen log below carries this screen's
            // context.
            for (int i = 0; i < eventKeys.size(); i++) {
                com.brilatia.aegon.logevent.model.PageEventInfo.typeName = eventKeys.get(0);
                com.brilatia.aegon.logevent.model.PageEventInfo.typeId = eventKeys.get(1);
                com.brilatia.aegon.logevent.model.PageEventInfo.pageType = eventKeys.get(2);
                com.brilatia.aegon.logevent.model.PageEventInfo.engineName = eventKeys.get(3);
            }
        }
        String screenClass = getString(R.string.prv_screen_cms_browser_class);
        // The screen class is the same fixed resource for both tabs; only the name tells them
        // apart.
        AnalyticsLogger.logScreen(activity, screenClass, name);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passed on to ClickTracker after the framework has applied the new configuration.
        tracking.ClickTracker.ClickTrackerHolder.INSTANCE.onConfigurationChanged(this, newConfig);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logged on every resume, separately from the per-tab screen views.
        com.brilatia.aegon.utils.AnalyticsUtils.logActivityEvent(this, "my_comment",
                "MyCommentActivity");

    }

}
