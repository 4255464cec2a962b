/*
 * Handles the keyboard's search action for AtUserActivity's search box: reads the typed text,
 * drops any queued message 1 on searchHandler, runs startSearch at once and hides the keyboard.
 * Only IME_ACTION_SEARCH is consumed; every other action returns false so the system applies its
 * default handling.
 */
package com.brilatia.aegon.person.activity;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brilatia.aegon.utils.ViewUtils;

public final class AtUserEditorActionListener implements TextView.OnEditorActionListener {
    public final AtUserActivity activity;

    public AtUserEditorActionListener(AtUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean result = false;
        AtUserActivity activity = this.activity;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                String key = activity.searchEdit.getText().toString();
                // suppressSearch stays true only while the queued message is removed, and is
                // cleared again before startSearch runs.
                activity.suppressSearch = true;
                Handler handler = activity.searchHandler;
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1);
                }
                activity.suppressSearch = false;
                activity.startSearch(key);
                ViewUtils.hideKeyboard(activity.searchEdit);
                result = true;
                break;
            default:
                break;
        }
        return result;
    }
}
