package com.brilatia.aegon.widgets.floating;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One action of a FloatingActionsMenu (post, share, story, ...): a material floating action
 * button that the menu lays out in its column.
 */
public class FloatingActionButton extends com.google.android.material.floatingactionbutton.FloatingActionButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
