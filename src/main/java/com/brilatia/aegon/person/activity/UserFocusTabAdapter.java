package com.brilatia.aegon.person.activity;

import android.content.Context;

import com.brilatia.aegon.utils.ThemeUtils2;
import com.brilatia.aegon.utils.ViewUtils;
import indicator.TabHeader;
import app.pager.TabSource;
import badge.TabView;

public final class UserFocusTabAdapter extends TabSource {
    public final UserFocusActivity activity;

    public UserFocusTabAdapter(UserFocusActivity userFocusActivity) {
        this.activity = userFocusActivity;
    }

    @Override
    public final int getCount() {
        return this.activity.tabTitles.size();
    }

    @Override
    public final TabHeader createHeader(Context context) {
        TabHeader tabHeader = new TabHeader(context);
        tabHeader.setColors(ThemeUtils2.getGrayColor());
        tabHeader.setMode(0);
        tabHeader.setLineHeight(ViewUtils.contextDpToPx(context, 2.0f));
        return tabHeader;
    }

    @Override
    public final TabView createTab(int position, Context context) {
        UserFocusActivity userFocusActivity = this.activity;
        // The label is looked up in the activity's resources when the tab is created.
        return ViewUtils.createBadgeTab(context, userFocusActivity.getString(userFocusActivity.tabTitles.get(position).intValue()), new AppCardImpl(position, 0, this));
    }
}
