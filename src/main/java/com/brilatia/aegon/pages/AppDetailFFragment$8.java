package com.brilatia.aegon.pages;

import android.view.View;
import android.view.ViewGroup;

import com.brilatia.aegon.widgets.textview.CustomAppCompatCheckBox;
import com.brilatia.proto.nano.TagDetailInfoProtos;

import java.util.List;

import app.tag.BaseItemBinder;
import app.tag.FlowLayout;

/**
 * The tag row of the details tab: one checkbox per tag, named after it. Touching a tag with an
 * open config opens its tag page; a click marks the tag for click analytics with its position.
 */
class AppDetailFFragment$8 extends BaseItemBinder<TagDetailInfoProtos.TagDetailInfo> {
    public final AppDetailFFragment this$0;

    public AppDetailFFragment$8(AppDetailFFragment fragment, List<TagDetailInfoProtos.TagDetailInfo> tags) {
        super(tags);
        this.this$0 = fragment;
    }

    @Override
    public final View getView(FlowLayout parent, int position, TagDetailInfoProtos.TagDetailInfo tagInfo) {
        CustomAppCompatCheckBox checkBox = new CustomAppCompatCheckBox(parent.getContext(), null);
        checkBox.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        checkBox.setText(tagInfo.name);
        checkBox.setOnTouchListener(new TagTouchListener(this, tagInfo, checkBox));
        checkBox.setOnClickListener(new TagClickTracker(this, checkBox, position));
        return checkBox;
    }
}
