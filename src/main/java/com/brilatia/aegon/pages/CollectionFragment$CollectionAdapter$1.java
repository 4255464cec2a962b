/*
 * Click handler for the collect checkbox on a pre-register row. It sends the checkbox state to
 * CollectionFragment.toggleCollect, which issues the request and reverts the item if the request
 * fails.
 */
package com.brilatia.aegon.pages;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.brilatia.proto.nano.AIHeadlineInfoProtos;
import com.brilatia.proto.nano.AppDetailInfoProtos;

import app.headline.HeadlineItemClickListener;

class CollectionFragment$CollectionAdapter$1 extends HeadlineItemClickListener{
    public final CollectionFragment.CollectionAdapter adapter;
    public final AppDetailInfoProtos.AppDetailInfo appDetailInfo;
    public final CheckBox checkBox;

    public CollectionFragment$CollectionAdapter$1(CollectionFragment.CollectionAdapter adapter, Context context,
                                                  AIHeadlineInfoProtos.AIHeadlineInfo aiHeadlineInfo,
                                                  AppDetailInfoProtos.AppDetailInfo appDetailInfo, CheckBox preCollectCb) {
        // The context and headline info go to HeadlineItemClickListener; onPostClick uses only the
        // adapter, the info and the checkbox.
        super(context, aiHeadlineInfo);
        this.adapter = adapter;
        this.appDetailInfo = appDetailInfo;
        this.checkBox = preCollectCb;
    }

    @Override
    public final void onPostClick(View view) {
        CollectionFragment fragment = adapter.fragment;
        // The checked state read at click time is the requested value: checked asks to collect,
        // unchecked asks to remove.
        boolean checked = checkBox.isChecked();
        CollectionFragment.toggleCollect(fragment, appDetailInfo, checked);
    }
}
