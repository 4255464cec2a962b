/*
 * Dismisses the dialog on a back-key press and reports the key as consumed. Any other key or
 * action gets default handling.
 */
package comment;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode,
            KeyEvent keyEvent) {
        boolean eventHandled = false;
        // Only ACTION_DOWN triggers the dismiss, so it runs once per press, and the matching up
        // event returns false.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            dialogInterface.dismiss();
            eventHandled = true;
        }
        return eventHandled;
    }
}
