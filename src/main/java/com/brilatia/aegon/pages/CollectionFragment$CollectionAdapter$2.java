/*
 * Tag binder for rows of the own collection. For each tag it inflates list_cms_list_item_app_tag
 * with no parent and shows the tag name; the position argument is ignored.
 */
package com.brilatia.aegon.pages;

import android.view.View;

import com.brilatia.aegon.widgets.textview.RoundTextView;
import com.brilatia.proto.nano.TagDetailInfoProtos;
import com.zendedex.community.R;

import app.tag.BaseItemBinder;
import app.tag.FlowLayout;

class CollectionFragment$CollectionAdapter$2 extends BaseItemBinder<TagDetailInfoProtos.TagDetailInfo> {
    public final CollectionFragment.CollectionAdapter adapter;

    public CollectionFragment$CollectionAdapter$2(CollectionFragment.CollectionAdapter adapter, TagDetailInfoProtos.TagDetailInfo[] tagDetailInfoArr) {
        super(tagDetailInfoArr);
        this.adapter = adapter;
    }

    @Override
    public final View getView(FlowLayout recyclerView, int position, TagDetailInfoProtos.TagDetailInfo tagDetailInfo) {
        // The cast requires the layout's root to be a RoundTextView; any other root would throw
        // ClassCastException.
        RoundTextView roundTextView = (RoundTextView) View.inflate(adapter.fragment.activity, R.layout.list_cms_list_item_app_tag, null);
        roundTextView.setText(tagDetailInfo.name);
        return roundTextView;
    }
}
