/*
 * Receives the device identifier from the analytics adapter and stores it in the shared
 * IdentifierProvider. Both outcomes stop the DEVICE_ID_ACQUIRE_TIME timing, but neither one
 * releases the provider's latch.
 */
package com.yandex.varioqub.config.impl;

import com.yandex.varioqub.analyticadapter.AdapterIdentifiersCallback;

public final class DeviceIdCallback implements AdapterIdentifiersCallback {

    public final IdentifierProvider provider;

    public DeviceIdCallback(IdentifierProvider provider) {
        super();
        this.provider = provider;
    }

    @Override
    public void onSuccess(String id) {
        IdentifierProvider provider = this.provider;
        provider.logger.debug("[IdentifierProvider]",
                "received deviceId from adapter - " + id);
        this.provider.deviceId = id;
        // Stops the acquisition timer; a second call records nothing because the start slot has
        // been reset to 0.
        this.provider.timer.recordElapsed(Metric.DEVICE_ID_ACQUIRE_TIME);
    }

    @Override
    public void onError(String error) {
        // On failure, deviceId keeps its previous value.
        this.provider.logger.error("[IdentifierProvider]", error, null);
        // The timer still stops on failure, so the metric records how long the failed attempt
        // took.
        this.provider.timer.recordElapsed(Metric.DEVICE_ID_ACQUIRE_TIME);
    }
}
