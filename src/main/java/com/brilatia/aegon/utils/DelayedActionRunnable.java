/*
 * Holds a context, text and type and, when run, shows them as a toast through ToastUtils.show, so
 * whoever schedules the runnable decides when the toast appears.
 */
package com.brilatia.aegon.utils;

import android.content.Context;

public final class DelayedActionRunnable implements Runnable {
    public final Context context;
    public final String value;
    public final int type;

    public DelayedActionRunnable(Context context, String value, int type) {
        this.context = context;
        this.value = value;
        this.type = type;
    }

    @Override
    public final void run() {
        ToastUtils.show(context, type, value);
    }
}
