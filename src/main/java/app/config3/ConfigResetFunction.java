/*
 * Returns null after only fetching RainbowConfigManager.LOG; invoking it changes no state.
 */
package app.config3;

import logging.Logger2;

import kotlin.jvm.functions.Function0;

public final class ConfigResetFunction implements Function0 {
    @Override
    public final Object invoke() {
        Logger2 logger = RainbowConfigManager.LOG;
        logger.getClass();
        return null;
    }
}
