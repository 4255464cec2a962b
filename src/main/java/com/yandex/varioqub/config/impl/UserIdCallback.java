/*
 * Receives the user identifier from the analytics adapter. Both success and error count down the
 * provider's latch, so a waiting thread always wakes up.
 */
package com.yandex.varioqub.config.impl;

import com.yandex.varioqub.analyticadapter.AdapterIdentifiersCallback;

public final class UserIdCallback implements AdapterIdentifiersCallback {

    public final IdentifierProvider provider;

    public UserIdCallback(IdentifierProvider identifierProvider) {
        super();
        this.provider = identifierProvider;
    }

    @Override
    public void onSuccess(String id) {
        IdentifierProvider provider = this.provider;
        provider.logger.debug("[IdentifierProvider]", "received userId from adapter - " + id);
        // userId is set before the countdown, so a thread released by the latch sees the new
        // value.
        this.provider.userId = id;
        provider.latch.countDown();
    }

    @Override
    public void onError(String error) {
        // On failure userId keeps its earlier value, which starts as the empty string.
        provider.latch.countDown();
        this.provider.logger.error("[IdentifierProvider]", error, null);

    }
}
