/*
 * Lets the tag input field submit a tag from the soft keyboard. A non-blank entry is trimmed and
 * passed to the activity's submitTag.
 */
package com.brilatia.aegon.app.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

public final class AddAppTagEditorActionListener implements TextView.OnEditorActionListener {
    public final AddAppTagActivity activity;

    public AddAppTagEditorActionListener(AddAppTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        AddAppTagActivity activity = this.activity;
        int editorActionEnter = 5;
        if (actionId == editorActionEnter) {
            // Text that is empty or only whitespace is not submitted. The listener then returns
            // false, so the keyboard action gets its default handling.
            if (!TextUtils.isEmpty(activity.tagEditText.getText().toString().trim())) {
                activity.submitTag(activity.tagEditText.getText().toString().trim());
                return true;
            }
        } else {
        }
        // False also covers every other action id, leaving those actions to the framework.
        return false;
    }
}
