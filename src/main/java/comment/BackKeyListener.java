package comment;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode,
            KeyEvent keyEvent) {
        // Returning true consumes both down and up, so back never
        // closes the dialog.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
