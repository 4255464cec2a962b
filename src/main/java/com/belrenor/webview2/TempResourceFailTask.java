package com.belrenor.webview2;

import com.belrenor.error.AdError2;

/**
 * Runs on the holder's handler to report a temporary resource download failure of a load that is
 * not a preload, at most once per holder; the error keeps the message TempResourceCallback gave it.
 */
public final class TempResourceFailTask implements Runnable {

    public final TempResourceCallback owner;

    public final AdError2 result;

    public TempResourceFailTask(TempResourceCallback tempResourceCallback, AdError2 adError2) {
        this.owner = tempResourceCallback;
        this.result = adError2;
    }

    @Override
    public final void run() {
        if (this.owner.owner.handler != null) {
            this.owner.owner.handler.removeMessages(5);
        }
        if (!this.owner.owner.failed && this.owner.owner.loadController != null) {
            this.owner.owner.failed = true;
            this.owner.owner.loadController.notifyLoadFail(this.result);
        }
    }
}
