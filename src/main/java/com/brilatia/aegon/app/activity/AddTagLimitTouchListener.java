/*
 * Blocks new tag presses on the add-tag screen once three tags are selected.
 */
package com.brilatia.aegon.app.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.brilatia.aegon.utils.ToastUtils;
import com.zendedex.community.R;

public final class AddTagLimitTouchListener implements View.OnTouchListener {
    public final AddAppTagAdapter adapter;

    public AddTagLimitTouchListener(AddAppTagAdapter addAppTagAdapter) {
        this.adapter = addAppTagAdapter;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z;
        AddAppTagAdapter addAppTagAdapter = this.adapter;
        addAppTagAdapter.getClass();
        // Only ACTION_DOWN (action 0) is checked. With selectedTagCount below 3, or with any other
        // action, false is returned so the checkbox handles the touch normally. At 3 or more, a
        // caution toast formatted with 3 is shown, the tag input is reset, and true consumes the
        // event.
        if (motionEvent.getAction() != 0 || addAppTagAdapter.activity.selectedTagCount < 3) {
            z = false;
        } else {
            AddAppTagActivity addAppTagActivity = addAppTagAdapter.activity;
            Context context = addAppTagActivity.context;
            ToastUtils.showToast(context, String.format(context.getString(R.string.app_add_tag_hint_caution), 3));
            addAppTagActivity.resetTagInput();
            z = true;
        }
        return z;
    }
}
