/*
 * Receives scroll callbacks from the panel's horizontal list; both overrides are empty, so
 * scrolling changes no panel state.
 */
package com.brilatia.aegon.widgets;

import androidx.recyclerview.widget.RecyclerView;

public final class PanelScrollListener extends RecyclerView.OnScrollListener {
    public final SlideAppsListPanel panel;

    public PanelScrollListener(SlideAppsListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
