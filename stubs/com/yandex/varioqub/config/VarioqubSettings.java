// Stand-in for Yandex Varioqub (remote config SDK), which no registry serves: the client id, the minimum time between fetches and default values.
package com.yandex.varioqub.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class VarioqubSettings {
    public final String clientId;
    public final long throttleIntervalSeconds;
    public final Map<String, String> defaults;

    private VarioqubSettings(Builder b) {
        clientId = b.clientId;
        throttleIntervalSeconds = b.throttleInterval;
        defaults = Collections.unmodifiableMap(new HashMap<>(b.defaults));
    }

    public static final class Builder {
        private final String clientId;
        private long throttleInterval = 12 * 60 * 60;
        private final Map<String, String> defaults = new HashMap<>();

        public Builder(String clientId) {
            this.clientId = clientId;
        }

        public Builder withThrottleInterval(long seconds) {
            this.throttleInterval = seconds;
            return this;
        }

        public Builder withDefault(String key, String value) {
            defaults.put(key, value);
            return this;
        }

        public VarioqubSettings build() {
            return new VarioqubSettings(this);
        }
    }
}
