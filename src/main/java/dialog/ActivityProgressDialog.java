/*
 * A ProgressDialog that reports its stop and focus changes to the shared ClickTracker after the
 * superclass callback runs. Unlike ActivityDialog, it does not report touches.
 */
package dialog;

import android.app.ProgressDialog;
import android.content.Context;
import tracking.ClickTracker;

public final class ActivityProgressDialog extends ProgressDialog {
    @Override // android.app.Dialog
    public final void onStop() {
        super.onStop();
        ClickTracker.ClickTrackerHolder.instance.onStopped(this);
    }

    @Override // android.app.Dialog
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ClickTracker.ClickTrackerHolder.instance.onWindowFocus(this, hasFocus);
    }

    public ActivityProgressDialog(Context context) {
        super(context);
    }
}
