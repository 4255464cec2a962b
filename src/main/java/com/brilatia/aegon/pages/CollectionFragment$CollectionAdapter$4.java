/*
 * Tag binder used by rows of another user's collection; it produces one RoundTextView per tag,
 * with the tag's name as its text.
 */
package com.brilatia.aegon.pages;

import android.view.View;

import com.brilatia.aegon.widgets.textview.RoundTextView;
import com.brilatia.proto.nano.TagDetailInfoProtos;
import com.zendedex.community.R;

import app.tag.BaseItemBinder;
import app.tag.FlowLayout;

/**
 * 标签适配器
 */
class CollectionFragment$CollectionAdapter$4 extends BaseItemBinder<TagDetailInfoProtos.TagDetailInfo> {
    public final CollectionFragment.CollectionAdapter adapter;

    public CollectionFragment$CollectionAdapter$4(CollectionFragment.CollectionAdapter adapter, TagDetailInfoProtos.TagDetailInfo[] tagDetailInfoArr) {
        super(tagDetailInfoArr);
        this.adapter = adapter;
    }

    @Override
    public final View getView(FlowLayout recyclerView, int position, TagDetailInfoProtos.TagDetailInfo tagDetailInfo) {
        // Inflating against the fragment's cached activity with a null parent returns the inflated
        // root itself, which must be a RoundTextView for the cast to succeed.
        RoundTextView roundTextView = (RoundTextView) View.inflate(adapter.fragment.activity, R.layout.list_cms_list_item_app_tag, null);
        roundTextView.setText(tagDetailInfo.name);
        return roundTextView;
    }
}
