/*
 * Caps tag selection at three. When an unchecked tag checkbox is pressed while selectedTags
 * already holds three or more, it shows a caution toast naming the limit and consumes the touch.
 */
package com.brilatia.aegon.app.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.brilatia.aegon.utils.ToastUtils;
import com.zendedex.community.R;

public final class TagTouchListener implements View.OnTouchListener {
    public final AddTagAgoActivity.TagItemBinder owner;
    public final AppCompatCheckBox checkBox;

    public TagTouchListener(AddTagAgoActivity.TagItemBinder tagItemBinder, AppCompatCheckBox checkBox) {
        owner = tagItemBinder;
        this.checkBox = checkBox;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        AddTagAgoActivity.TagItemBinder tagItemBinder = this.owner;
        boolean z = false;
        // Only the press (ACTION_DOWN) is checked.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            AddTagAgoActivity act = tagItemBinder.activity;
            // Returning true consumes the press, so the checkbox neither toggles nor fires its
            // click listener, while checked boxes can still be unchecked. For example, with 3
            // selected, tapping a fourth is blocked, but tapping one of the three passes through.
            if (act.selectedTags.size() >= 3 && !this.checkBox.isChecked()) {
                Context context = act.context;
                ToastUtils.showText(
                        context,
                        String.format(context.getString(R.string.app_add_tag_hint_caution),
                                Integer.valueOf(3))
                );
                z = true;
            }
        }
        return z;
    }
}
