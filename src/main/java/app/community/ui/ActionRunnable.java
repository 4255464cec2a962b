/*
 * Defers one of four unrelated calls until run, picking the call by an integer code and passing
 * the stored object, cast to the type that call expects, as its argument. The object must match
 * the code or run throws ClassCastException.
 */
package app.community.ui;

import com.brilatia.aegon.db.table.QDDownloadTaskInternal;
import com.community.common.views.dialog.CmtyRegionChooseWebDialogView;
import com.community.common.views.emaillogin.CmtyEmailEntranceView;
import com.zaldetro.booster.sdk.HuHuSolteZo;
import com.zaldetro.booster.sdk.api.SetupCallback;

public final class ActionRunnable implements Runnable {
    public final int type;

    public ActionRunnable(Object action, int type) {
        this.type = type;
        this.action = action;
    }

    public final Object action;

    @Override
    public void run() {
        // Codes 0, 1 and 2 select fixed calls; any other value, negatives included, falls to
        // setupRequest with the tag "setup".
        switch (this.type) {
            case 2:
                CmtyRegionChooseWebDialogView.expandRegionList((CmtyRegionChooseWebDialogView) action);
                return;
            case 0:
                CmtyEmailEntranceView.showSoftInput((CmtyEmailEntranceView) action);
                return;
            case 1:
                QDDownloadTaskInternal.runDeferred((QDDownloadTaskInternal) action);
                return;
            default:
                HuHuSolteZo.setupRequest((SetupCallback) action, "setup");
        }
    }
}
