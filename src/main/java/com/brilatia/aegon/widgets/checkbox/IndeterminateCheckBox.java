package com.brilatia.aegon.widgets.checkbox;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.zendedex.community.R;

/**
 * Check box of the cleaner's trees and groups with a third state: indeterminate, for a group whose
 * children are only partly selected. Setting the checked state leaves the indeterminate state; a
 * tap on an indeterminate box checks it. The state reaches the button drawable as
 * state_indeterminate.
 */
public class IndeterminateCheckBox extends AppCompatCheckBox {
    private static final int[] INDETERMINATE_STATE = {R.attr.state_indeterminate};

    private boolean indeterminate;

    public IndeterminateCheckBox(Context context) {
        super(context);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        if (this.indeterminate != indeterminate) {
            this.indeterminate = indeterminate;
            refreshDrawableState();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (indeterminate) {
            indeterminate = false;
            refreshDrawableState();
        }
        super.setChecked(checked);
    }

    @Override
    public void toggle() {
        if (indeterminate) {
            setChecked(true);
        } else {
            super.toggle();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (indeterminate) {
            mergeDrawableStates(state, INDETERMINATE_STATE);
        }
        return state;
    }
}
