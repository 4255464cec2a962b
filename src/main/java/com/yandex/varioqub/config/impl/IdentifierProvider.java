/*
 * Collects the user and device identifiers that adapter callbacks deliver asynchronously.
 * UserIdCallback counts down the single-count latch on success or error, so a waiter on it is
 * released either way. DeviceIdCallback writes deviceId without touching the latch. Both ids start
 * as empty strings rather than null.
 */
package com.yandex.varioqub.config.impl;

import java.util.concurrent.CountDownLatch;

public final class IdentifierProvider {

    public final IdentifiersState state;
    public final Logger2 logger;
    public final TimingRecorder timer;
    public final CountDownLatch latch;
    public String userId;
    public String deviceId;

    public IdentifierProvider(IdentifiersState identifiersState,
                              Logger2 logger,
                              TimingRecorder timer) {
        this.state = identifiersState;
        this.logger = logger;
        this.timer = timer;
        this.latch = new CountDownLatch(1);
        this.userId = "";
        this.deviceId = "";
    }
}
