/*
 * Runnable that hides the container's overlay view with visibility 8, which is View.GONE, so it
 * takes no layout space; a null overlay is skipped.
 */
package com.belrenor.endcard;

import com.belrenor.expressad.video.bt.module.ATTempContainer;

public final class HideViewTask implements Runnable {
    public final ATTempContainer container;

    public HideViewTask(ATTempContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        if (this.container.overlayView != null) {
            this.container.overlayView.setVisibility(8);
        }

    }
}
