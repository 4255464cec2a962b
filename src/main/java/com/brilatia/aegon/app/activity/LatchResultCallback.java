/*
 * Completes a blocking wait on a network call: it stores the NetResponse body in slot 1 of the
 * shared results array, then counts down the latch.
 */
package com.brilatia.aegon.app.activity;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import components.NetResponse;

public final class LatchResultCallback implements Function1 {
    public final CountDownLatch latch;

    public LatchResultCallback(Object[] results, CountDownLatch latch) {
        this.results = results;
        this.latch = latch;
    }

    public final Object[] results;

    @Override
    public Object invoke(Object response) {
        this.results[1] = ((NetResponse) response).getBody();
        // Counting down after the write means a thread released from await sees the stored body;
        // the array needs at least two slots.
        this.latch.countDown();
        return Unit.INSTANCE;
    }
}
