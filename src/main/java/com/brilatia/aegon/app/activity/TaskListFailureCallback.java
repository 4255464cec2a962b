/*
 * Failure callback for the task list request: it logs the error code and message and releases the
 * shared latch.
 */
package com.brilatia.aegon.app.activity;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.log.LogUtils;

public final class TaskListFailureCallback implements Function2<Integer, String, Unit> {
    public final CountDownLatch latch;

    public TaskListFailureCallback(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final Unit invoke(Integer code, String errMsg) {
        LogUtils.logInfo("AppDetailActivityLog", "getTaskList failed, code=" + code + ", errMsg=" + errMsg);
        // The latch counts down on failure too, so a thread waiting on it is released instead of
        // waiting for a success that will not come.
        latch.countDown();
        return Unit.INSTANCE;
    }
}
