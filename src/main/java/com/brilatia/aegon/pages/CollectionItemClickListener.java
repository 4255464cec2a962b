/*
 * Handles a tap on a collection row: it logs a favorites-item event with the app's package name,
 * then opens that app's detail page from the fragment's activity.
 */
package com.brilatia.aegon.pages;

import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.zendedex.community.R;

import tracking.ClickTracker;

public final class CollectionItemClickListener
        implements View.OnClickListener {
    public final CollectionFragment.CollectionAdapter this$0;
    public final AppDetailInfoProtos.AppDetailInfo appDetail;

    public CollectionItemClickListener(CollectionFragment.CollectionAdapter collectionAdapter, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        this$0 = collectionAdapter;
        appDetail = appDetailInfo;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker clickTracker;
        CollectionFragment.CollectionAdapter collectionAdapter = this.this$0;
        // Throws NullPointerException here if the adapter reference is null.
        collectionAdapter.getClass();
        String tag = ClickTracker.TAG;
        clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        // beforeClick and afterClick bracket the whole handler, so the logging and the navigation
        // both happen between them.
        clickTracker.beforeClick(view);
        AppDetailInfoProtos.AppDetailInfo appDetailInfo = appDetail;
        String packageName = appDetailInfo.packageName;
        CollectionFragment fragment = collectionAdapter.fragment;
        // The event is logged before navigation and is tagged with the
        // prv_screen_favorites_position_item string resource.
        CollectionFragment.logFavoriteEvent(fragment, R.string.prv_screen_favorites_position_item, packageName);
        AppNavigator.openAppDetailFromInfo(fragment.activity, appDetailInfo);
        clickTracker.afterClick(view);
    }
}
