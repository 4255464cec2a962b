/*
 * Applies single selection to the tag list screen's checkboxes when the finger is lifted. It uses
 * the activity's selectedTag and tagsChanged fields as state shared with AppTagListAdapter.
 */
package com.brilatia.aegon.app.activity;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout;
import com.brilatia.proto.nano.TagDetailInfoProtos;

public final class TagCheckBoxTouchListener implements View.OnTouchListener {
    public final AppTagListAdapter adapter;
    public final AppCompatCheckBox checkBox;
    public final TagFlowLayout tagLayout2;

    public TagCheckBoxTouchListener(AppTagListAdapter appTagListAdapter, AppCompatCheckBox appCompatCheckBox, TagFlowLayout tagFlowLayout) {
        this.adapter = appTagListAdapter;
        this.checkBox = appCompatCheckBox;
        this.tagLayout2 = tagFlowLayout;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z;
        AppTagListAdapter appTagListAdapter = this.adapter;
        appTagListAdapter.getClass();
        // Only ACTION_UP is consumed. Other actions return false and reach the checkbox normally.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            AppCompatCheckBox appCompatCheckBox = this.checkBox;
            TagDetailInfoProtos.TagDetailInfo tagDetailInfo = (TagDetailInfoProtos.TagDetailInfo) appCompatCheckBox.getTag();
            boolean isChecked = appCompatCheckBox.isChecked();
            AppTagListActivity appTagListActivity = appTagListAdapter.activity;
            // There are three cases. A checked box is unchecked and tagsChanged is cleared, with
            // selectedTag left as it was. An unchecked box while tagsChanged is true becomes
            // selectedTag, and the layout gets dialogAdapter, an AppTagListAdapter whose getView
            // checks the matching entry. Otherwise the box is checked directly and tagsChanged is
            // set.
            if (isChecked) {
                appTagListActivity.tagsChanged = false;
                appCompatCheckBox.setChecked(false);
            } else if (appTagListActivity.tagsChanged) {
                appTagListActivity.selectedTag = tagDetailInfo;
                AppTagListAdapter dialogAdapter = appTagListActivity.dialogAdapter;
                this.tagLayout2.setAdapter(dialogAdapter);
            } else {
                appTagListActivity.tagsChanged = true;
                appTagListActivity.selectedTag = tagDetailInfo;
                appCompatCheckBox.setChecked(true);
            }
            z = true;
        } else {
            z = false;
        }
        return z;
    }
}
