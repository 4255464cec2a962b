/*
 * Network success callback for a latch-based wait. It stores the response body in a shared results
 * array and releases the latch so a blocked thread can read it.
 */
package com.brilatia.aegon.app.activity;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import components.NetResponse;

public final class ResultLatchCallback implements Function1<NetResponse, Unit> {
    public final Object[] results;
    public final CountDownLatch latch;

    public ResultLatchCallback(Object[] results, CountDownLatch latch) {
        this.results = results;
        this.latch = latch;
    }

    @Override
    public final Unit invoke(NetResponse response) {
        // Writes slot 2, so the shared array needs at least three elements.
        results[2] = response.getBody();
        latch.countDown();
        return Unit.INSTANCE;
    }
}
