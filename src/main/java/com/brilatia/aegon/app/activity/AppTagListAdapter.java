/*
 * Builds one checkbox per tag for the tag list screen's flow layout and checks the one matching
 * the activity's selected tag. The activity's selectedTag and tagsChanged fields are state shared
 * with TagCheckBoxTouchListener. Each checkbox receives that listener together with this adapter
 * and the layout.
 */
package com.brilatia.aegon.app.activity;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout;
import com.brilatia.proto.nano.TagDetailInfoProtos;
import com.zendedex.community.R;
import app.tag.BaseItemBinder;
import app.tag.FlowLayout;

import java.util.ArrayList;

public final class AppTagListAdapter extends BaseItemBinder {
    public final AppTagListActivity activity;
    /**
     * Passed on to each touch listener, which can swap this layout's adapter.
     */
    public final TagFlowLayout tagLayout;

    public AppTagListAdapter(AppTagListActivity appTagListActivity, ArrayList arrayList, TagFlowLayout tagFlowLayout) {
        super(arrayList);
        this.activity = appTagListActivity;
        this.tagLayout = tagFlowLayout;
    }

    @Override // app.tag.BaseItemBinder
    @SuppressLint({"ClickableViewAccessibility"})
    public final View getView(FlowLayout flowLayout, int position, Object obj) {
        int defaultIndex = AppTagListActivity.DEFAULT_INDEX;
        TagDetailInfoProtos.TagDetailInfo tagDetailInfo = (TagDetailInfoProtos.TagDetailInfo) obj;
        AppTagListActivity appTagListActivity = this.activity;
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) View.inflate(appTagListActivity.context, R.layout.list_item_app_tag, null);
        appCompatCheckBox.setText(tagDetailInfo.name);
        appCompatCheckBox.setChecked(false);
        TagDetailInfoProtos.TagDetailInfo selectedTag = appTagListActivity.selectedTag;
        // The match is by reference, not by content, so a TagDetailInfo with equal fields but a
        // different identity stays unchecked. Binding the selected tag also sets tagsChanged to
        // true.
        if (selectedTag == null || tagDetailInfo != selectedTag) {
            appCompatCheckBox.setChecked(false);
        } else {
            appCompatCheckBox.setChecked(true);
            appTagListActivity.tagsChanged = true;
        }
        appCompatCheckBox.setTag(tagDetailInfo);
        appCompatCheckBox.setOnTouchListener(new TagCheckBoxTouchListener(this, appCompatCheckBox, this.tagLayout));
        return appCompatCheckBox;
    }
}
