/*
 * On any dismissal, whatever its cause, passes the key "RecommendInstall" to
 * DialogPriorityManager.dismiss.
 */
package dialogs;

import android.content.DialogInterface;

import app.ui.download2.DialogPriorityManager;

public final class RecommendInstallDismissListener
        implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogPriorityManager.dismiss("RecommendInstall");
    }
}
