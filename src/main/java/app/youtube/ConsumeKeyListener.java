/*
 * Returns false for every key event, whatever its action, so keys passed to this listener are
 * never consumed by it.
 */
package app.youtube;

import android.view.KeyEvent;
import android.view.View;

public final class ConsumeKeyListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        return false;
    }
}
