/*
 * Hides a floating actions menu while a RecyclerView scrolls one way and shows it again when
 * scrolling reverses.
 */
package com.brilatia.aegon.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.widgets.floating.FloatingActionsMenu;

public final class FloatingMenuScrollListener extends RecyclerView.OnScrollListener {

    public final FloatingActionsMenu menu;

    public FloatingMenuScrollListener(FloatingActionsMenu floatingActionMenu) {
        menu = floatingActionMenu;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Positive dy hides the menu, negative dy shows it, and zero dy changes nothing; the
        // isShown checks skip redundant calls on every scroll frame.
        if (dy > 0) {
            if (menu.isShown()) {
                menu.hideMenu();
            }
        } else if (dy < 0) {
            if (!menu.isShown()) {
                menu.showMenu();
            }
        }
    }

}
