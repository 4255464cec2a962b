/*
 * Runnable that checks the JS bridge when it runs. If the activity proxy still reports bridge
 * status 0, the container falls back to defaultLoad with code -3; otherwise it records -4 in
 * bridgeTimeoutCode.
 */
package com.belrenor.endcard;

import com.belrenor.expressad.video.bt.module.ATTempContainer;

public final class JsBridgeTimeoutTask implements Runnable {
    public final ATTempContainer container;

    public JsBridgeTimeoutTask(ATTempContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        if (this.container.getActivityProxy().getBridgeStatus() == 0) {
            this.container.defaultLoad(-3, "JS bridge connect timeout");
        } else {
            this.container.bridgeTimeoutCode = -4;
        }

    }
}
