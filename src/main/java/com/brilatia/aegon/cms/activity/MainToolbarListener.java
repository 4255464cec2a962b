/*
 * Serves two roles for the BaseActivity it is built with. As a refresh listener it reloads the
 * comments of a CommentThirdActivity. As a toolbar menu listener it routes MainTabActivity's
 * feedback and settings items. Each role casts the activity to its own type, so only the role that
 * matches the activity passed in may be used.
 */
package com.brilatia.aegon.cms.activity;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.app.client.OpenPageLauncher;
import com.brilatia.aegon.main.activity.MainTabActivity;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppNavigator;

import java.util.HashMap;

public final class MainToolbarListener implements SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {
    public final BaseActivity activity;

    public MainToolbarListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onRefresh() {
        ((CommentThirdActivity) this.activity).loadComments(true);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        MainTabActivity mainTabActivity = (MainTabActivity) this.activity;
        // Items are matched by identity against the activity's stored menu fields. Each match
        // sends a "clck" tracking event before opening its page.
        if (menuItem == mainTabActivity.feedbackMenuItem) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("eid", "customer_service");
            map.put("report_element", "customer_service");
            DatongTracker.trackEvent("clck", map);
            OpenPageLauncher.openContactUs(mainTabActivity.context);
        } else if (menuItem == mainTabActivity.appSettingMenuItem) {
            HashMap<String, Object> map2 = new HashMap<>();
            map2.put("eid", "set_button");
            map2.put("report_element", "set_button");
            DatongTracker.trackEvent("clck", map2);
            AppNavigator.openSettings(mainTabActivity.context);
        }
        // Returns false even for the two handled items, so the click is reported as not consumed.
        return false;
    }
}
