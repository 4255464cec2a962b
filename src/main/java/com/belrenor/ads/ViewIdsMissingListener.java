/*
 * Turns a missing-view-ids notice from the end card layer into a show failure on the wrapped
 * AdListener, with a fixed message. Nothing happens when the listener is null.
 */
package com.belrenor.ads;

import com.belrenor.endcard.ViewIdsHandler;

public final class ViewIdsMissingListener extends ViewIdsHandler {

    public final AdListener delegate;

    public ViewIdsMissingListener(AdListener listener) {
        this.delegate = listener;
    }

    @Override
    public final void onViewIdsMissing() {
        AdListener listener = this.delegate;
        if(listener != null) {
            listener.onShowFail("not found View IDS");
        }
    }

}
