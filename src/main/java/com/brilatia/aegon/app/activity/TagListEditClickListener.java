/*
 * Opens the add-tag screen for the current app when the edit area is tapped, after recording the
 * tag list screen and button position in the log keys.
 */
package com.brilatia.aegon.app.activity;

import android.view.View;

import com.brilatia.aegon.logevent.model.LogEventKeys;
import com.brilatia.aegon.utils.AppNavigator;
import com.zendedex.community.R;
import tracking.ClickTracker;

public final class TagListEditClickListener implements View.OnClickListener {
    public final AppTagListActivity activity;

    public TagListEditClickListener(AppTagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.ClickTrackerHolder.instance.beforeViewClick(v);
        AppTagListActivity activity = this.activity;
        // With no parsed app info, nothing opens and the log keys stay unchanged; the tracker
        // hooks still run.
        if (activity.appDetailInfo != null) {
            // The keys are set before navigation, so they already hold this screen and button when
            // the add-tag page opens.
            LogEventKeys.screenClass = activity.getString(R.string.prv_screen_tag_list_class);
            LogEventKeys.screenPosition = activity.getString(R.string.prv_screen_list_tag_position_float_a_btn);
            AppNavigator.openAddTag(activity.context, activity.appDetailInfo);
        }
        ClickTracker.ClickTrackerHolder.instance.afterViewClick(v);
    }
}
