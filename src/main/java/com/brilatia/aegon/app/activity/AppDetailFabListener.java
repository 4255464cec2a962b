/*
 * Implements FloatingActionsMenu.FabMenuListener for an AppDetailActivity and holds only a
 * reference to that activity.
 */
package com.brilatia.aegon.app.activity;

import com.brilatia.aegon.widgets.floating.FloatingActionsMenu;

public final class AppDetailFabListener implements FloatingActionsMenu.FabMenuListener {
    public final AppDetailActivity activity;

    public AppDetailFabListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }
}
