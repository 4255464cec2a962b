package com.brilatia.aegon.widgets;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Registered on the panel's list and holds a reference to that panel.
 */
public final class PanelScrollListener extends RecyclerView.s_2 {
    public final SlideAppsListPanel panel;

    public PanelScrollListener(SlideAppsListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void c(int newState, RecyclerView recyclerView) {
    }

    @Override
    public final void d(RecyclerView recyclerView, int dx, int dy) {
    }
}
