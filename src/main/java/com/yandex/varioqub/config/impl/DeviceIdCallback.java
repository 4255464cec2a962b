package com.yandex.varioqub.config.impl;

import com.yandex.varioqub.analyticadapter.AdapterIdentifiersCallback;

/**
 * Stores the device id reported by the adapter. Unlike UserIdCallback, it never touches the
 * provider's latch.
 */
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
        this.provider.timer.recordElapsed(Metric.DEVICE_ID_ACQUIRE_TIME);
    }

    @Override
    public void onError(String error) {
        // On failure, deviceId keeps its previous value. The log text is built only when logging
        // is on.
        if (this.provider.logger.enabled) {
            Logger2 logger = this.provider.logger;
            StringBuilder keyBuilder = new StringBuilder();
            keyBuilder.append("Varioqub-");
            keyBuilder.append(this.provider.logger.tag);
            keyBuilder.append("/");
            keyBuilder.append("[IdentifierProvider]");
            String sb = keyBuilder.toString();
            String keyName = sb.substring(0,
                    sb.length() <= Logger2.MAX_TAG_LEN ? sb.length() : Logger2.MAX_TAG_LEN);
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("Varioqub-");
            logBuilder.append(this.provider.logger.tag);
            logBuilder.append("/");
            logBuilder.append("[IdentifierProvider]");
            logBuilder.append(" : ");
            logBuilder.append(error);
            logger.error(keyName, logBuilder.toString(), null);
        }
        // Elapsed time is recorded on both success and error, so the metric closes either way.
        this.provider.timer.recordElapsed(Metric.DEVICE_ID_ACQUIRE_TIME);
    }
}
