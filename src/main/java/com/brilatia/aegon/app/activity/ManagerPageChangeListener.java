/*
 * Page-change listener for the manager screen's ViewPager. When a page is selected, it copies the
 * activity's saved source and screen log keys into LogEventKeys. It then reports the page scene
 * and logs a screen view for the first four pages.
 */
package com.brilatia.aegon.app.activity;

import androidx.viewpager.widget.ViewPager;

import app.analytics.AnalyticsLogger;

import com.brilatia.aegon.logevent.model.LogEventKeys;
import com.zendedex.community.R;

public final class ManagerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ManagerActivity activity;

    public ManagerPageChangeListener(ManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        ManagerActivity activity = this.activity;
        // A non-empty logEvents list must hold at least four strings, read in order as source
        // screen class, screen class, source position and position. Fewer entries throw
        // IndexOutOfBoundsException.
        if (activity.logEvents != null) {
            for (int i = 0; i < activity.logEvents.size(); i++) {
                LogEventKeys.sourceScreenClass = (String) activity.logEvents.get(0);
                LogEventKeys.screenClass = (String) activity.logEvents.get(1);
                LogEventKeys.sourceScreenPosition = (String) activity.logEvents.get(2);
                LogEventKeys.screenPosition = (String) activity.logEvents.get(3);
            }
        }
        // The scene is reported for every position, including ones above 3 that log no screen.
        activity.trackPageScene(position);
        // Position 0 logs the update screen, 1 download, 2 app manager and 3 APK manager. Any
        // other position logs nothing here.
        if (position == 0) {
            AnalyticsLogger.logScreen(activity.context, activity.context.getString(R.string.prv_screen_frag_app_update), "");
        } else if (1 == position) {
            AnalyticsLogger.logScreen(activity.context, activity.context.getString(R.string.prv_screen_frag_download), "");
        } else if (2 == position) {
            AnalyticsLogger.logScreen(activity.context, activity.context.getString(R.string.prv_screen_frag_app_manager), "");
        } else if (3 == position) {
            AnalyticsLogger.logScreen(activity.context, activity.context.getString(R.string.prv_screen_frag_apk_manager), "");
        }
    }

    /**
     * Scroll progress and scroll state changes are ignored; only the final selection matters.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
