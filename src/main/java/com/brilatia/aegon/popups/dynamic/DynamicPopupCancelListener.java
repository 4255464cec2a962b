/*
 * On dialog cancel, runs the popup's close callback if one is set, then logs the cancel.
 */
package com.brilatia.aegon.popups.dynamic;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DynamicPopupCancelListener implements DialogInterface.OnCancelListener {
    public final DynamicPopUp popup;

    public DynamicPopupCancelListener(DynamicPopUp dynamicPopUp) {
        this.popup = dynamicPopUp;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // The callback is read when the cancel happens, so one set after the listener was attached
        // is still used; a null callback is skipped.
        Function0<Unit> closeCallback = this.popup.getOnCloseCallback();
        if (closeCallback != null) {
            closeCallback.invoke();
        }
        this.popup.logger.info("other canceled");
    }
}
