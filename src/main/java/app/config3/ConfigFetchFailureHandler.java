/*
 * Handles a failed full-config request by logging its code and message and calling
 * RainbowConfigManager.finishLoad so the cycle still ends.
 */
package app.config3;

import kotlin.jvm.functions.Function2;

public final class ConfigFetchFailureHandler implements Function2 {
    @Override
    public final Object invoke(Object code, Object message) {
        RainbowConfigManager.LOG.logWithArgs("请求配置全部配置时候, 失败 code {}, message {}", code, message);

        // Finish the load cycle on failure too
        RainbowConfigManager.finishLoad();

        return null;
    }
}
