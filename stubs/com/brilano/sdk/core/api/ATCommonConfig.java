/* Stand-in for the TopOn ads SDK (com.brilano.sdk), which no registry serves: an ad service is not
 * rebuilt here; no ad is ever loaded or shown, and every request ends in a no-fill error.
 * Global switches. */
package com.brilano.sdk.core.api;

public final class ATCommonConfig {
    public static boolean isShowInitErrorTips = true;

    private ATCommonConfig() {
    }
}
