/*
 * Opens the detail page of the tapped tag from a collection row, without logging any event.
 */
package com.brilatia.aegon.pages;

import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.TagDetailInfoProtos;

public final class CollectionTagItemListener
        implements TagFlowLayout.OnTagClickListener {
    public final CollectionFragment.CollectionAdapter this$0;
    public final AppDetailInfoProtos.AppDetailInfo appDetail;

    public CollectionTagItemListener(CollectionFragment.CollectionAdapter collectionAdapter, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        this.this$0 = collectionAdapter;
        this.appDetail = appDetailInfo;
    }

    @Override
    public final void onTagClick(int position, View view) {
        CollectionFragment.CollectionAdapter collectionAdapter = this.this$0;
        // Throws NullPointerException here if the adapter reference is null.
        collectionAdapter.getClass();
        // position must be a valid index into the tags array; a value out of range throws
        // ArrayIndexOutOfBoundsException.
        TagDetailInfoProtos.TagDetailInfo tagDetailInfo = this.appDetail.tags[position];
        // Null tag entries are skipped without any action.
        if (tagDetailInfo != null) {
            AppNavigator.openTagDetail(collectionAdapter.fragment.activity, tagDetailInfo);
        }
    }
}
