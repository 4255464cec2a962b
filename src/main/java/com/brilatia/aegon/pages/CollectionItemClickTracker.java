/*
 * Handles a tap on a collection row. It logs two favorite events for the app's package name, one
 * under the favorites item resource and one under the user-details favorites item resource, then
 * opens the app detail page.
 */
package com.brilatia.aegon.pages;

import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.zendedex.community.R;

import tracking.ClickTracker;

public final class CollectionItemClickTracker
        implements View.OnClickListener {
    public final CollectionFragment.CollectionAdapter this$0;
    public final AppDetailInfoProtos.AppDetailInfo utils;

    public CollectionItemClickTracker(CollectionFragment.CollectionAdapter collectionAdapter, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        this.this$0 = collectionAdapter;
        this.utils = appDetailInfo;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker clickTracker;
        CollectionFragment.CollectionAdapter collectionAdapter = this.this$0;
        // Throws NullPointerException if the adapter reference is null, before tracking starts.
        collectionAdapter.getClass();
        String tag = ClickTracker.TAG;
        clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        // Click tracking wraps both log calls and the navigation.
        clickTracker.beforeClick(view);
        AppDetailInfoProtos.AppDetailInfo appDetailInfo = utils;
        String packageName = appDetailInfo.packageName;
        CollectionFragment collectionFragment = collectionAdapter.fragment;
        CollectionFragment.logFavoriteEvent(collectionFragment, R.string.prv_screen_favorites_position_item, packageName);
        // Both events use the same package name; the second call reads it again from the info
        // object.
        CollectionFragment.logFavoriteEvent(collectionFragment, R.string.prv_screen_user_details_favorites_position_item, appDetailInfo.packageName);
        AppNavigator.openAppDetailFromInfo(collectionFragment.activity, appDetailInfo);
        clickTracker.afterClick(view);
    }
}
