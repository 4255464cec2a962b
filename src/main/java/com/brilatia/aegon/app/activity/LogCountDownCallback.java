/*
 * Two-argument callback that reports a request cost, stores its result and releases a waiting
 * thread.
 */
package com.brilatia.aegon.app.activity;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.report.event.UnitedTechEventReporter;

public final class LogCountDownCallback implements Function2 {
    public final long startTime;
    public final CountDownLatch latch;
    public final String[] results;

    public LogCountDownCallback(long startTime, String[] results, CountDownLatch countDownLatch) {
        this.startTime = startTime;
        this.results = results;
        this.latch = countDownLatch;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Integer num = (Integer) first;
        String str = (String) second;
        int defaultValue = AppDetailActivity.DEFAULT_VALUE;
        StringBuilder builder = new StringBuilder();
        builder.append(num);
        builder.append(',');
        builder.append(str);
        // The report text joins both arguments with a comma, so 200 and ok give "200,ok". That
        // text is sent along with startTime.
        UnitedTechEventReporter.reportPageRequestCost(3, 1, builder.toString(), this.startTime);
        String[] resultArray = this.results;
        // The results array must have at least two slots. Slot 0 gets the Integer as text (null
        // becomes "null") and slot 1 gets the String. The latch counts down only after both
        // writes, so a thread waiting on it sees both slots filled.
        resultArray[0] = "" + num;
        resultArray[1] = str;
        this.latch.countDown();
        return Unit.INSTANCE;
    }
}
