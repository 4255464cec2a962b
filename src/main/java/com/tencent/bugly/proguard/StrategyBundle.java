/*
 * Holds an enabled flag with a local StrategyConfig and a remote SessionRecord. The constructor
 * fills fresh instances through copyFrom, so the bundle never holds the caller's own objects.
 */
package com.tencent.bugly.proguard;

public class StrategyBundle {

    public final boolean enabled;
    public final StrategyConfig localStrategy;
    public final SessionRecord remoteStrategy;

    public StrategyBundle(StrategyConfig strategyConfig, SessionRecord sessionRecord, boolean isAvailable) {
        enabled = isAvailable;
        localStrategy = new StrategyConfig();
        localStrategy.copyFrom(strategyConfig);
        remoteStrategy = new SessionRecord();
        remoteStrategy.copyFrom(sessionRecord);
    }

    public StrategyConfig getLocalStrategy() {
        return localStrategy;
    }

    public SessionRecord getRemoteStrategy() {
        return remoteStrategy;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean matchesStrategy(StrategyConfig config) {
        if (config == null) {
            // A null config counts as a match, so a caller with no config is never rejected here.
            return true;
        }
        return localStrategy.matches(config);
    }

    /**
     * The no-argument form starts enabled, with default-constructed strategy objects.
     */
    public StrategyBundle() {
        enabled = true;
        localStrategy = new StrategyConfig();
        remoteStrategy = new SessionRecord();
    }
}
