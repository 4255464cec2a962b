/*
 * FrameLayout that wraps a single tag view, tracks a checked flag and exposes it to drawables as
 * the state_checked state. setChecked and toggle change the flag and refresh the drawable state.
 * That refresh makes the framework call onCreateDrawableState, which merges in the checked state.
 */
package app.tag;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public final class CheckableTag extends FrameLayout implements Checkable {

    public boolean checked;
    public final static int[] checkedState = {android.R.attr.state_checked};

    public CheckableTag(Context context) {
        super(context);
    }

    /**
     * Returns the first child, or null when no child has been added.
     */
    public View getTagView() {
        return getChildAt(0);
    }

    @Override
    public void setChecked(boolean b) {
        // Refreshes only on a real change, so repeated calls with the same value do not rebuild
        // the drawable state.
        if (checked != b) {
            checked = b;
            refreshDrawableState();
        }
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public final void toggle() {
        setChecked(!checked);
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that mergeDrawableStates has room for the single
        // checked-state entry.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, checkedState);
        }
        return drawableState;
    }
}
