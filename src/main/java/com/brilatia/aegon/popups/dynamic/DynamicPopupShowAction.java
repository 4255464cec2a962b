/*
 * Defers showing a popup by registering it under a key with DialogPriorityManager.
 */
package com.brilatia.aegon.popups.dynamic;

import android.content.Context;

import app.ui.download2.DialogPriorityManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DynamicPopupShowAction implements Function0 {
    public final Context context;
    public final DynamicPopupManager popup;

    public DynamicPopupShowAction(Context context, DynamicPopupManager dynamicPopupManager) {
        this.context = context;
        this.popup = dynamicPopupManager;
    }

    public final Object invoke() {
        // Registers under "DynamicPopup", the key DynamicPopupDismissListener later dismisses; a
        // ShowPopupAction wraps the context and manager.
        DialogPriorityManager.INSTANCE.register("DynamicPopup", new ShowPopupAction(this.context, this.popup));
        return Unit.INSTANCE;
    }
}
