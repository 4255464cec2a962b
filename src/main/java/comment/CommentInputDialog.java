/*
 * AlertDialog builder carrying a public callback that its click listeners read. InputCallback
 * declares no methods, so the listeners cast it to a concrete type.
 */
package comment;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class CommentInputDialog extends AlertDialog.Builder {

    public InputCallback listener;

    public CommentInputDialog(Context context, int i) {
        super(context, i);
    }

    public interface InputCallback {
    }
}
