/*
 * Dialog button handler that asks the message adapter to mark messages read for the captured user
 * id, list, position and tag. It then dismisses and cancels the dialog and reports a "clck" event
 * for the stored view.
 */
package app.follow;

import android.content.DialogInterface;
import android.view.View;

import com.brilatia.aegon.person.adapter.MultiMessageAdapter;
import com.brilatia.aegon.statistics.datong.DatongTracker;

import java.util.List;

public final class MessageDialogClickListener implements DialogInterface.OnClickListener {
    public final MultiMessageAdapter adapter;
    public final List list;
    public final String userId;
    public final String tag;
    public final int position;
    public final View view;

    public MessageDialogClickListener(
            final MultiMessageAdapter adapter,
            final List list,
            final String userId,
            final String tag,
            final int position,
            final View view
    ) {
        this.adapter = adapter;
        this.list = list;
        this.userId = userId;
        this.tag = tag;
        this.position = position;
        this.view = view;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The request goes out before the dialog closes, using the values captured when the
        // listener was built.
        this.adapter.requestMarkRead(this.userId, this.list, this.position, this.tag);
        // The dialog is dismissed and then cancelled, the same order DialogDismissClickListener
        // uses.
        dialog.dismiss();
        dialog.cancel();
        DatongTracker.reportEvent("clck", this.view, null, null);
    }
}
