/*
 * Kotlin two-argument callback for task popups. When a popup of type "task" arrives with status 2
 * or 3, it schedules a FinishNotifier for the captured Activity and AlertDialog 200 ms later on
 * MainHandler's handler. Other popups do nothing, and it always returns null.
 */
package com.brilatia.aegon.aigc;

import android.app.Activity;
import android.app.AlertDialog;

import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Popup;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

import app.handler.MainHandler;

public final class TaskPopupFunction implements Function2 {
    public final Activity activity;
    public final AlertDialog dialog;
    public final AIGCManager manager;

    public TaskPopupFunction(AIGCManager manager, Activity activity, AlertDialog alertDialog) {
        this.manager = manager;
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Popup popup = (Popup) obj;
        Boolean value = (Boolean) obj2;
        this.manager.getClass();
        int status = popup.status;
        // Both the status and the type must match; for example, a "task" popup with status 1 or a
        // "role" popup with status 3 schedules nothing.
        if ((status == 2 || status == 3) && Objects.equals(popup.type, "task")) {
            MainHandler.getHandler().postDelayed(new FinishNotifier(this.activity, this.dialog), 200L);
        }
        return null;
    }
}
