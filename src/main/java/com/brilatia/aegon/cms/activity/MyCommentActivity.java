/*
 * Shows the user's own comments in a two-tab pager under a toolbar and a MagicIndicator tab strip,
 * and logs a screen event for a tab through sendTabEvent. getLayoutId captures the static
 * LogEventKeys values before the layout is used. initView builds the toolbar, tab titles, both
 * fragments and the pager. sendTabEvent writes the captured keys back before logging the tab's
 * label. Touch and configuration events are also passed to ClickTracker around the normal
 * handling.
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
import com.brilatia.aegon.logevent.model.LogEventKeys;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.ThemeUtils2;
import com.zendedex.community.R;
import app.analytics.AnalyticsLogger;
import tracking.ClickTracker;
import adapter.FragmentsAdapter;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyCommentActivity extends BaseActivity {
    public static final int DEFAULT_TAB_INDEX = 0;
    public ViewPager viewPager;
    /**
     * Tab label string ids in tab order: index 0 is the comment tab and index 1 is the reply tab.
     */
    public final ArrayList<Integer> tabTitleResIds = new ArrayList<>();
    public Fragment[] fragments;
    /**
     * Raw list of four values in the fixed order pageName, sourcePageName, sceneName,
     * sourceSceneName. sendTabEvent reads them back by index 0 to 3, so the order and count here
     * must stay in step with it. It is null until getLayoutId runs.
     */
    public ArrayList eventNames;

    @Override
    public final int getLayoutId() {
        // Snapshot the current log keys so each tab event can restore them
        eventNames = new ArrayList();
        eventNames.add(LogEventKeys.pageName);
        eventNames.add(LogEventKeys.sourcePageName);
        eventNames.add(LogEventKeys.sceneName);
        eventNames.add(LogEventKeys.sourceSceneName);
        return R.layout.activity_mycomment;
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void initView() {
        Toolbar toolbar = findViewById(R.id.my_comment_toolbar);
        String title = context.getString(R.string.main_my_comments);
        // The action bar and title are set up only when the layout has this toolbar. The theme
        // call below runs either way.
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowHomeEnabled(true);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
            }
            if (!TextUtils.isEmpty(title)) {
                toolbar.setTitle(title);
            }
        }
        ThemeUtils2.INSTANCE.applyToolbarTheme(toolbar, this);
        // Clearing first keeps exactly two titles if initView runs again.
        tabTitleResIds.clear();
        tabTitleResIds.add(R.string.collection_comment);
        tabTitleResIds.add(R.string.message_reply);
        MagicIndicator magicIndicator = findViewById(R.id.my_comment_magic_indicator);
        viewPager = findViewById(R.id.my_comment_view_pager);
        MyCommentFragment myCommentFragment = new MyCommentFragment();
        CommentV2Fragment commentFragment = CommentV2Fragment.newInstance();
        commentFragment.setPageType(7);
        commentFragment.setUserStatusEnabled(true);
        // Array order is tab order. Position 0 pairs with collection_comment and the comment label
        // in sendTabEvent, and position 1 pairs with message_reply and the reply label.
        fragments = new Fragment[]{
                myCommentFragment,
                commentFragment
        };
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(context);
        commonNavigator.setReselectWhenLayout(false);
        // Adjust mode spreads the tabs across the indicator's width. ViewPagerHelper.bind then
        // forwards the pager's scroll and selection changes to the indicator.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new MyCommentTabAdapter(this));
        magicIndicator.setNavigator(commonNavigator);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
        magicIndicator.setBackgroundColor(ThemeUtils2.INSTANCE.getTabLayoutBackgroundColor(context));
        // A limit equal to the page count, here 2, keeps both fragments alive while the other tab
        // is shown, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new MyCommentPageChangeListener(this));
    }

    @Override
    public final void logPageView() {
        // Logs whichever tab is showing, so initView must already have assigned viewPager.
        sendTabEvent(viewPager.getCurrentItem());
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // ClickTracker sees each event twice. The first pass comes before dispatch, with a false
        // result and a true flag. The second comes after, with the real handled result and a false
        // flag. The handled value is returned unchanged.
        ClickTracker.Holder.INSTANCE.onDispatchTouchEvent(this, getWindow(), ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        ClickTracker.Holder.INSTANCE.onDispatchTouchEvent(this, getWindow(), ev, result, false);
        return result;
    }

    public final void sendTabEvent(int tabIndex) {
        // Index 0 maps to the comment label, and every other index maps to the reply label.
        String getCommentTabNameStrResId = tabIndex == 0 ? context.getString(R.string.cms_my_invitation_comment) :
                context.getString(R.string.cms_my_invitation_reply);
        // When getLayoutId has not run yet, the static keys are left untouched.
        if (eventNames != null) {
            // Restore the log keys captured in getLayoutId
            for (int i = 0; i < eventNames.size(); i++) {
                LogEventKeys.pageName = (String) eventNames.get(0);
                LogEventKeys.sourcePageName = (String) eventNames.get(1);
                LogEventKeys.sceneName = (String) eventNames.get(2);
                LogEventKeys.sourceSceneName = (String) eventNames.get(3);
            }
        }
        // The screen class string is the CMS browser one, and the tab label passed with it tells
        // the two tabs apart.
        AnalyticsLogger.logScreen(activity, getString(R.string.prv_screen_cms_browser_class),
                getCommentTabNameStrResId);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, newConfig);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This runs on every resume, not only when the activity is first shown.
        AnalyticsUtils.logActivityEvent(this, "my_comment", "MyCommentActivity");
    }
}
