/*
 * Touch listener that hides the soft keyboard from the touched view and returns false, so the
 * touch still reaches the view's normal handling.
 */
package com.brilatia.aegon.cms.activity;

import android.view.MotionEvent;
import android.view.View;

import com.brilatia.aegon.utils.ViewUtils;

public final class HideKeyboardTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ViewUtils.hideKeyboard(v);
        return false;
    }
}
