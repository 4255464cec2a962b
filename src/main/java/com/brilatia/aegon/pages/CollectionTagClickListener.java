/*
 * Handles a tap on one tag in a collection row's tag flow: it looks up the tag by position, logs a
 * favorites-tag event with the app's package name and opens the tag's detail page.
 */
package com.brilatia.aegon.pages;

import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.TagDetailInfoProtos;
import com.zendedex.community.R;

public final class CollectionTagClickListener
        implements TagFlowLayout.OnTagClickListener {
    public final AppDetailInfoProtos.AppDetailInfo appDetail;
    public final CollectionFragment.CollectionAdapter this$0;

    public CollectionTagClickListener(CollectionFragment.CollectionAdapter collectionAdapter, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        this$0 = collectionAdapter;
        appDetail = appDetailInfo;
    }

    @Override
    public final void onTagClick(int position, View view) {
        CollectionFragment.CollectionAdapter collectionAdapter = this$0;
        collectionAdapter.getClass();
        AppDetailInfoProtos.AppDetailInfo appDetailInfo = appDetail;
        // position indexes the app's tags array directly, so it must be in range or an
        // ArrayIndexOutOfBoundsException is thrown.
        TagDetailInfoProtos.TagDetailInfo tagDetailInfo = appDetailInfo.tags[position];
        // A null entry is ignored: no event is logged and no navigation happens.
        if (tagDetailInfo != null) {
            String packageName = appDetailInfo.packageName;
            CollectionFragment fragment = collectionAdapter.fragment;
            CollectionFragment.logFavoriteEvent(fragment, R.string.prv_screen_favorites_position_tag, packageName);
            AppNavigator.openTagDetail(fragment.activity, tagDetailInfo);
        }
    }
}
