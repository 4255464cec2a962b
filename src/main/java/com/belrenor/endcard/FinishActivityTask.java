/*
 * Runnable that finishes the container's activity when the activity field is set, and does nothing
 * when it is null.
 */
package com.belrenor.endcard;

import com.belrenor.expressad.video.bt.module.ATTempContainer;

public final class FinishActivityTask implements Runnable {
    public final ATTempContainer container;

    public FinishActivityTask(ATTempContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        if (this.container.activity != null) {
            this.container.activity.finish();
        }

    }
}
