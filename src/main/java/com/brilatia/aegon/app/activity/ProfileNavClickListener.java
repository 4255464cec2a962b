/*
 * Handles two profile navigation clicks on a BaseActivity chosen at construction. Mode 0 opens the
 * follow list of the user shown on a UserDetailActivity, and any other mode finishes a
 * FavouriteActivity. The activity is cast in each branch, so mode and activity type must agree.
 * Both branches are traced with ClickTracker start and end.
 */
package com.brilatia.aegon.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brilatia.aegon.logevent.model.LogEventKeys;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.person.activity.FavouriteActivity;
import com.brilatia.aegon.person.activity.UserFocusActivity;
import com.zendedex.community.R;
import tracking.ClickTracker;

public final class ProfileNavClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final int mode;

    public ProfileNavClickListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseActivity baseActivity = this.activity;
        switch (this.mode) {
            case 0:
                int userType = UserDetailActivity.DEFAULT_TYPE;
                UserDetailActivity userDetailActivity = (UserDetailActivity) baseActivity;
                userDetailActivity.getClass();
                String traceTag = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.instance;
                clickTracker.trackStart(view);
                // With an empty user id, nothing is logged or opened, but the trace still ends.
                if (!TextUtils.isEmpty(userDetailActivity.userInfo.getUserId())) {
                    LogEventKeys.logEvent(userDetailActivity.context.getString(R.string.prv_screen_user_details_class), "", userDetailActivity.context.getString(R.string.prv_screen_user_details_follow), userDetailActivity.userInfo.getUserId());
                    Context context = userDetailActivity.context;
                    String userId = userDetailActivity.userInfo.getUserId();
                    // The title is the user_focus_title format filled with an empty string. It is
                    // computed before the context check.
                    String title = String.format(userDetailActivity.getString(R.string.user_focus_title), "");
                    // One Bundle carries the user id under user_id and the title under title_id.
                    // The activity starts only when the context is non-null and the id is
                    // non-empty.
                    if (context != null && !TextUtils.isEmpty(userId)) {
                        Intent intent = new Intent(context, (Class<?>) UserFocusActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", userId);
                        bundle.putString("title_id", title);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
                clickTracker.trackEnd(view);
                break;
            default:
                // Every mode other than 0 simply closes the favourites screen.
                int tabIndex = FavouriteActivity.DEFAULT_POSITION;
                FavouriteActivity favouriteActivity = (FavouriteActivity) baseActivity;
                favouriteActivity.getClass();
                String traceTag2 = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker2 = ClickTracker.ClickTrackerHolder.instance;
                clickTracker2.trackStart(view);
                favouriteActivity.finish();
                clickTracker2.trackEnd(view);
                break;
        }
    }
}
