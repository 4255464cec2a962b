/*
 * Acts as a Kotlin two-argument callback whose meaning is chosen by type. Type 0 shows or hides
 * the SearchActivity's history expand indicator from a shown-item count and a line count. Any
 * other type logs a failed app-update request with its code and message, then clears the service's
 * updating flag. Both branches return Unit.INSTANCE.
 */
package com.brilatia.aegon.cms.activity;

import android.view.View;

import com.brilatia.aegon.services.AppProtoBufUpdateService;
import com.brilatia.aegon.statistics.datong.DatongTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionHandlerFunction implements Function2 {
    public final int type;
    public final Object target;

    public ActionHandlerFunction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        switch(this.type) {
            case 0: {
                int shownCount = ((Integer) first).intValue();
                int lineCount = ((Integer) second).intValue();
                SearchActivity activity = (SearchActivity) this.target;
                // The indicator is hidden only when everything fits on one line and all items are
                // shown. For example, with lineCount 1, 5 items and shownCount 5 it is GONE; with
                // 6 items it is VISIBLE.
                if(lineCount <= 1 && activity.historyAdapter.getItemCount() <= shownCount) {
                    activity.historyExpandIndicator.setVisibility(View.GONE);
                }
                else {
                    activity.historyExpandIndicator.setVisibility(View.VISIBLE);
                    // An exposure is reported each time this branch runs, even if the indicator
                    // was already visible.
                    DatongTracker.reportExposure(activity.historyExpandIndicator);
                }

                return Unit.INSTANCE;
            }
            default: {
                // In this branch first is an Integer code and second a String message; other types
                // throw ClassCastException.
                AppProtoBufUpdateService.UpdateTask task = (AppProtoBufUpdateService.UpdateTask) this.target;
                Integer code = (Integer) first;
                String msg = (String) second;
                task.getClass();
                AppProtoBufUpdateService.logger.info("--GetAppUpdateReq---onFailure--" + code + ", msg:" + msg);
                AppProtoBufUpdateService service = task.service;
                // The flag is reset while holding service.lock, so the write happens under that
                // monitor.
                synchronized(service.lock) {
                    service.updating = false;
                }

                return Unit.INSTANCE;
            }
        }
    }
}
