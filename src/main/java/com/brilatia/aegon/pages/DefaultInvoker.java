/*
 * Acts as a zero-argument function whose result depends on type: 0 runs AppLogger.init and returns
 * null, any other value returns a new PopUpRecordManager on each call.
 */
package com.brilatia.aegon.pages;

import com.brilatia.aegon.utils.AppLogger;

import kotlin.jvm.functions.Function0;

import app.popup2.PopUpRecordManager;

public final class DefaultInvoker implements Function0 {
    public final int type;

    public DefaultInvoker(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                AppLogger.init();
                return null;
            default:
                return new PopUpRecordManager();
        }
    }
}
