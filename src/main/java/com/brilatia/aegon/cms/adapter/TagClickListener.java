/*
 * Tag click listener that takes the clicked tag from the app info's tags array at the clicked
 * position and opens its detail page.
 */
package com.brilatia.aegon.cms.adapter;

import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.TagDetailInfoProtos;

import logging.Logger2;

public final class TagClickListener implements TagFlowLayout.OnTagClickListener {

    public final MultipleItemCMSAdapter adapter;
    public final AppDetailInfoProtos.AppDetailInfo appDetailInfo;

    public TagClickListener(MultipleItemCMSAdapter adapter, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        this.adapter = adapter;
        this.appDetailInfo = appDetailInfo;
    }

    @Override
    public final void onTagClick(int position, View view) {
        TagDetailInfoProtos.TagDetailInfo tagDetailInfo;
        Logger2 logger = MultipleItemCMSAdapter.TAG;
        // The position must fall inside appDetailInfo.tags. A null entry at that index is skipped
        // without navigating.
        tagDetailInfo = appDetailInfo.tags[position];
        if (tagDetailInfo != null) {
            AppNavigator.openTagDetail(adapter.context, tagDetailInfo);
        }
    }
}
