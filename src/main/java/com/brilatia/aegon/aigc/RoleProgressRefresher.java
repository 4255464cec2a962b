/*
 * Self-rescheduling task that refreshes the progress text of every holder in the adapter's
 * progressViews.
 */
package com.brilatia.aegon.aigc;

import app.handler.MainHandler;

public final class RoleProgressRefresher implements Runnable {
    public final RoleAdapter adapter;

    public RoleProgressRefresher(RoleAdapter roleAdapter) {
        this.adapter = roleAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RoleAdapter roleAdapter = this.adapter;
        // An empty list ends the loop here without reposting.
        if (roleAdapter.progressViews.isEmpty()) {
            return;
        }
        for (RoleViewHolder roleViewHolder : roleAdapter.progressViews) {
            roleAdapter.updateProgressText(roleViewHolder);
        }
        // Reposting every 200 ms keeps the loop running until the list empties or the adapter
        // removes the callback.
        MainHandler.getHandler().postDelayed(this, 200L);
    }
}
