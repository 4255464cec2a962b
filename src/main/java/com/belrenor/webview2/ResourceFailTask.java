/*
 * Posted to the holder's handler when a preload template resource fails; it drops queued what-5
 * messages and, only if no failure was reported yet, marks the holder failed and passes the error
 * on with message code 3203.
 */
package com.belrenor.webview2;

import com.belrenor.error.AdError2;

public final class ResourceFailTask implements Runnable {

    public final TempResourceCallback owner;

    public final AdError2 result;

    public ResourceFailTask(TempResourceCallback tempResourceCallback, AdError2 adError2) {
        this.owner = tempResourceCallback;
        this.result = adError2;
    }

    @Override
    public final void run() {
        String unitId = this.owner.owner.unitId;
        if (this.owner.owner.handler != null) {
            this.owner.owner.handler.removeMessages(5);
        }
        if (!this.owner.owner.failed && this.owner.owner.loadController != null) {
            this.owner.owner.failed = true;
            // A null error is passed on unchanged.
            if (this.result != null) {
                this.result.message = "errorCode: 3203 errorMessage: tpl temp resource download failed";
            }
            this.owner.owner.loadController.notifyLoadFail(this.result);
        }
    }
}
