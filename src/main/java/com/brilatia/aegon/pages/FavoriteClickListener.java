/*
 * Click handler for an entry in the favorites collection. It logs a favorite event with the
 * favorites-position string and the app's package name, then opens the app detail page from the
 * full AppDetailInfo on the fragment's activity. Both steps run between ClickTracker beforeClick
 * and afterClick.
 */
package com.brilatia.aegon.pages;

import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.zendedex.community.R;
import tracking.ClickTracker;

public final class FavoriteClickListener implements View.OnClickListener {
    public final CollectionFragment.CollectionAdapter adapter;
    public final AppDetailInfoProtos.AppDetailInfo appDetailInfo;

    public FavoriteClickListener(CollectionFragment.CollectionAdapter adapter,
                                 AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        this.adapter = adapter;
        this.appDetailInfo = appDetailInfo;
    }

    @Override
    public final void onClick(View v) {
        CollectionFragment.CollectionAdapter adapter = this.adapter;
        // getClass() throws NullPointerException when the adapter is null, before beforeClick
        // runs.
        adapter.getClass();
        ClickTracker.ClickTrackerHolder.INSTANCE.beforeClick(v);
        AppDetailInfoProtos.AppDetailInfo appDetailInfo = this.appDetailInfo;
        String packageName = appDetailInfo.packageName;
        CollectionFragment fragment = adapter.fragment;
        CollectionFragment.logFavoriteEvent(fragment, R.string.prv_screen_favorites_position_item, packageName);
        AppNavigator.openAppDetailFromInfo(fragment.activity, appDetailInfo);
        ClickTracker.ClickTrackerHolder.INSTANCE.afterClick(v);
    }
}
