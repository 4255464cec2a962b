/*
 * Error callback for the task-list request. It casts its arguments to an Integer code and a String
 * message and logs them under the AppDetailActivityLog tag. It then counts the shared latch down.
 */
package com.brilatia.aegon.app.activity;

import java.util.concurrent.CountDownLatch;

import app.log.LogUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TaskListErrorCallback implements Function2 {
    public final CountDownLatch latch;
    public TaskListErrorCallback(CountDownLatch latch) {
        this.latch = latch;
    }
    @Override
    public Object invoke(Object code, Object errMsg) {
        Integer errCode = (Integer) code;
        String message = (String) errMsg;
        int defaultValue = AppDetailActivity.DEFAULT_VALUE;
        String s = "getTaskList failed, code=" + errCode + ", errMsg=" + message;
        LogUtils.logInfo("AppDetailActivityLog", s);
        // Counting down on failure as well lets a thread waiting on the latch continue without
        // this response.
        latch.countDown();
        return Unit.INSTANCE;
    }
}
