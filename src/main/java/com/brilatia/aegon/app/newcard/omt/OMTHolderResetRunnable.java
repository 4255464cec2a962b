/*
 * Puts an OMTHolderView back into the state its constructor sets up. It removes all child views,
 * hides the view with GONE and sets the state back to NONE.
 */
package com.brilatia.aegon.app.newcard.omt;

import android.view.View;

public final class OMTHolderResetRunnable implements Runnable {
    public final OMTHolderView holderView;

    public OMTHolderResetRunnable(OMTHolderView holderView) {
        this.holderView = holderView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        OMTHolderView oMTHolderView = this.holderView;
        oMTHolderView.removeAllViews();
        oMTHolderView.setVisibility(View.GONE);
        oMTHolderView.state = OmtManager.OMTState.NONE;
    }
}
