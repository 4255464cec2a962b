/*
 * CheckBox whose toggle, the step a click uses to flip the checked state, can be switched off
 * through setOpenToggle(false); setChecked is not overridden and still changes the state.
 */
package com.brilatia.aegon.widgets.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class CustomAppCompatCheckBox extends AppCompatCheckBox {

    public boolean openToggle = true;

    public CustomAppCompatCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpenToggle(boolean openToggle) {
        this.openToggle = openToggle;
    }

    @Override
    public final void toggle() {
        // When disabled, clicks leave the checked state unchanged and fire no change listener.
        if (!openToggle) {
            return;
        }
        super.toggle();
    }

}
