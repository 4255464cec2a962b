package com.brilatia.aegon.widgets.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A column of floating action buttons in a screen corner. Lists hide it while the user scrolls
 * down and show it again on scroll up (hideMenu/showMenu slide it out of and back into view).
 */
public class FloatingActionsMenu extends LinearLayout {

    /** Labels on the left of the buttons (the column keeps to the right edge). */
    public static final int LABELS_ON_LEFT_SIDE = 0;
    /** Labels on the right of the buttons (the column keeps to the left edge, e.g. for RTL). */
    public static final int LABELS_ON_RIGHT_SIDE = 1;

    /** Told about the menu by the screens that host it. */
    public interface FabMenuListener {
    }

    private int labelsPosition = LABELS_ON_LEFT_SIDE;
    private boolean expanded = true;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        applyGravity();
    }

    public void setLabelsPosition(int labelsPosition) {
        this.labelsPosition = labelsPosition;
        applyGravity();
    }

    public int getLabelsPosition() {
        return labelsPosition;
    }

    private void applyGravity() {
        setGravity((labelsPosition == LABELS_ON_RIGHT_SIDE ? Gravity.START : Gravity.END) | Gravity.BOTTOM);
    }

    /** Whether the action buttons are shown (the menu starts unfolded). */
    public boolean isExpanded() {
        return expanded;
    }

    /** Shows every button of the column again. */
    public void expand() {
        expanded = true;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Folds the action buttons back after one was used: only the last child, the menu's own
     * button at the bottom of the column, stays shown.
     */
    public void collapse() {
        expanded = false;
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
    }

    /** Slides the menu back into view. */
    public void showMenu() {
        setVisibility(View.VISIBLE);
        animate().translationY(0f).setDuration(200L).start();
    }

    /** Slides the menu down out of view, then hides it. */
    public void hideMenu() {
        int distance = getHeight() + getPaddingBottom();
        animate().translationY(distance).setDuration(200L).withEndAction(() -> setVisibility(View.GONE)).start();
    }
}
