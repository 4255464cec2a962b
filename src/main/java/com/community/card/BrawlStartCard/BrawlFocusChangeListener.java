/*
 * Forwards every focus change, whether focus is gained or lost, to the static
 * UnBindBrawlStarsCard.prefillHashIfEmpty together with the host card, so all decisions about the
 * focus flag are made in that method.
 */
package com.community.card.BrawlStartCard;

import android.view.View;

public final class BrawlFocusChangeListener implements View.OnFocusChangeListener {
    public final UnBindBrawlStarsCard host;

    public BrawlFocusChangeListener(UnBindBrawlStarsCard host) {
        this.host = host;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        boolean focused = hasFocus;
        UnBindBrawlStarsCard self = this.host;
        UnBindBrawlStarsCard.prefillHashIfEmpty(self, focused);
    }
}
