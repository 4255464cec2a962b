/*
 * Handles the fetched exit-retain info by deciding whether to go on to display. If the activity is
 * not alive, or the info is null or says not to show, the callback gets a result with every flag
 * false and every object null. Otherwise the activity, info, params and callback are passed to
 * waitForSystemPermissionAndShow.
 */
package com.brilatia.aegon.coupon.retain;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import app.exit.retain.ExitRetainParams;
import app.exit.retain.ExitRetainResult;
import logging.Logger2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CouponRetainCallback implements Function1 {
    public final Activity activity;
    public final Function1 callback;
    public final ExitRetainParams params;

    public CouponRetainCallback(AppCompatActivity appCompatActivity, ExitRetainParams exitRetainParams, Function1 callback) {
        this.activity = appCompatActivity;
        this.callback = callback;
        this.params = exitRetainParams;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ExitRetainInfo exitRetainInfo = (ExitRetainInfo) obj;
        Activity activity = this.activity;
        Function1 function1 = this.callback;
        Logger2 logger = ExitRetainManager.log;
        // The activity check runs first, so a dead activity never reaches the display path, even
        // with valid info.
        if (!ExitRetainManager.isActivityAlive(activity)) {
            function1.invoke(new ExitRetainResult(false, null, null, null, false));
        } else if (exitRetainInfo == null || !exitRetainInfo.getShouldShow()) {
            function1.invoke(new ExitRetainResult(false, null, null, null, false));
        } else {
            WaitSystemPermissionCoroutineKt.waitForSystemPermissionAndShow(activity, exitRetainInfo, this.params, function1);
        }
        // The real outcome goes through function1; the Unit returned here carries nothing.
        return Unit.INSTANCE;
    }
}
