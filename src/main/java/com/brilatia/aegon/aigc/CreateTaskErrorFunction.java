/*
 * Kotlin two-argument callback for a failed task-creation request, taking an Integer code and a
 * String message. Whatever the code, it shows the generic load_failed_error toast on the captured
 * Activity, reports through AppLogger and broadcasts eventCreateTaskFailed. It shows the same
 * message as the fallback branch of AigcCreateTaskCallback and returns null.
 */
package com.brilatia.aegon.aigc;

import android.app.Activity;
import android.content.Intent;

import com.brilatia.aegon.utils.AppLogger;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils;

import message.MessageUtils;

import kotlin.jvm.functions.Function2;

public final class CreateTaskErrorFunction implements Function2 {
    public final Activity activity;

    public CreateTaskErrorFunction(Activity activity) {
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Integer code = (Integer) obj;
        String errorMessage = (String) obj2;
        MessageUtils.Type type = MessageUtils.Type.Failed;
        MessageUtils.showTextRes(this.activity, R.string.load_failed_error, type);
        AppLogger.report();
        CommunityApplicationLike.Companion.getClass();
        // The failure intent lets CreateTaskFailedReceiver dismiss its dialog.
        ThemeAndBroadcastUtils.f(CommunityApplicationLike.Companion.getContext(), new Intent("eventCreateTaskFailed"));
        return null;
    }
}
