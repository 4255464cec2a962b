package com.google.android.material.sidesheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

/*
 * Stand-in for material's SideSheetBehavior (material 1.8+), which the build cannot take (material
 * is held at 1.4.0, whose resources link against the API-29 framework): a behaviour for a side
 * sheet in a CoordinatorLayout that keeps its state (i) and settles to a target state through its
 * drag helper (j) and the settling tracker (c_2). Names are the ones the app calls.
 */
public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    /** Current state. */
    public int i = STATE_HIDDEN;
    /** Drag helper of the sheet; null until the sheet is laid out with one. */
    public ViewDragHelper j;
    private View sheet;

    public SideSheetBehavior() {
    }

    public SideSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the state now. */
    public void f(int state) {
        i = state;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        sheet = child;
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    /** Keeps settling towards a target state while the drag helper moves, then sets that state. */
    public class c_2 {
        public final SideSheetBehavior this$0 = SideSheetBehavior.this;
        /** Target state. */
        public int a;
        /** Whether a settling step is posted. */
        public boolean b;
        private final Runnable step = new ActionStep(this);

        /** Settles towards targetState: posts a step while the sheet is still moving. */
        public void a(int targetState) {
            a = targetState;
            if (sheet == null) {
                f(targetState);
                return;
            }
            if (!b) {
                b = true;
                sheet.postOnAnimation(step);
            }
        }
    }

    private static final class ActionStep implements Runnable {
        private final SideSheetBehavior<?>.c_2 tracker;

        ActionStep(SideSheetBehavior<?>.c_2 tracker) {
            this.tracker = tracker;
        }

        @Override
        public void run() {
            tracker.b = false;
            SideSheetBehavior<?> behavior = tracker.this$0;
            if (behavior.j != null && behavior.j.continueSettling(true)) {
                tracker.a(tracker.a);
            } else if (behavior.i == STATE_SETTLING) {
                behavior.f(tracker.a);
            }
        }
    }
}
