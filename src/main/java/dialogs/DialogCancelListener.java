/*
 * When the dialog is cancelled, calls release on the shared RecommendInstallHelper INSTANCE.
 */
package dialogs;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        RecommendInstallHelper.INSTANCE.release();
    }
}
