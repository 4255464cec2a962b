/*
 * Wraps the platform Dialog so a shared ClickTracker sees its touches, its stop and its focus
 * changes. Each touch is reported twice: once before the window handles it and once after, with
 * the handled result. Each lifecycle callback lets the superclass run first and then notifies the
 * tracker.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import tracking.ClickTracker;

public class ActivityDialog extends Dialog {
    public ActivityDialog(Context context) {
        super(context);
    }

    public void dismissDialog() {
        dismiss();
    }

    @Override // android.app.Dialog
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The first report runs before dispatch, so it passes false for the result and true as the
        // before flag. The second report carries the real result and false, so the tracker can
        // pair the two.
        ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.instance;
        clickTracker.onTouch(this, getWindow(), motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        clickTracker.onTouch(this, getWindow(), motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override // android.app.Dialog
    public void onStop() {
        super.onStop();
        // The tracker is told only after the superclass has finished stopping.
        ClickTracker.ClickTrackerHolder.instance.onStopped(this);
    }

    @Override // android.app.Dialog
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ClickTracker.ClickTrackerHolder.instance.onWindowFocus(this, hasFocus);
    }

    public ActivityDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        super(context, cancelable, onCancelListener);
    }

    public ActivityDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
