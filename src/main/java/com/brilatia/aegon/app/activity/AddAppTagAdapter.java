/*
 * Binds tag entries into a flow layout for the add-tag screen by inflating one checkbox per
 * TagDetailInfo. Each checkbox starts unchecked and carries its tag object as the view tag. It
 * also gets a touch listener that enforces the selection limit and a click listener built with
 * mode 0.
 */
package com.brilatia.aegon.app.activity;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.brilatia.proto.nano.TagDetailInfoProtos;
import com.zendedex.community.R;
import app.tag.BaseItemBinder;
import app.tag.FlowLayout;

import java.util.List;

public final class AddAppTagAdapter extends BaseItemBinder {
    public final AddAppTagActivity activity;

    public AddAppTagAdapter(AddAppTagActivity addAppTagActivity, List list) {
        super(list);
        this.activity = addAppTagActivity;
    }

    @Override // app.tag.BaseItemBinder
    @SuppressLint({"ClickableViewAccessibility"})
    public final View getView(FlowLayout flowLayout, int position, Object obj) {
        // The item must be a TagDetailInfo, or the cast fails.
        TagDetailInfoProtos.TagDetailInfo tagDetailInfo = (TagDetailInfoProtos.TagDetailInfo) obj;
        AddAppTagActivity addAppTagActivity = this.activity;
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) View.inflate(addAppTagActivity.context, R.layout.list_item_app_tag, null);
        appCompatCheckBox.setText(tagDetailInfo.name);
        appCompatCheckBox.setChecked(false);
        // The TagDetailInfo is stored on the view so that later code can read back which tag the
        // checkbox stands for.
        appCompatCheckBox.setTag(tagDetailInfo);
        // Android delivers touches to this listener before the click listener, so returning true
        // on a press stops the click.
        appCompatCheckBox.setOnTouchListener(new AddTagLimitTouchListener(this));
        appCompatCheckBox.setOnClickListener(new DetailClickListener(this, 0));
        return appCompatCheckBox;
    }
}
