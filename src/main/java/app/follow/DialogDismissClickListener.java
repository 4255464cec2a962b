/*
 * Dialog button handler that dismisses and then cancels the dialog, then reports a "clck" event to
 * DatongTracker for the view given at construction.
 */
package app.follow;

import android.content.DialogInterface;
import android.view.View;

import com.brilatia.aegon.statistics.datong.DatongTracker;

public final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    public final View view;

    public DialogDismissClickListener(final View view) {
        this.view = view;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        dialog.cancel();
        DatongTracker.reportEvent("clck", this.view, null, null);
    }
}
