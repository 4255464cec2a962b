/*
 * Ties the DisableTouchRecyclerView's auto-scroll to window attachment. Attaching restarts
 * autoScrollRunnable when autoScrollEnabled is set. Detaching removes both queued runnables, so
 * neither runs while the view is off the window.
 */
package com.brilatia.aegon.widgets;

import android.view.View;

public final class DisableTouchAttachListener implements View.OnAttachStateChangeListener {
    public final DisableTouchRecyclerView recyclerView;

    public DisableTouchAttachListener(DisableTouchRecyclerView disableTouchRecyclerView) {
        this.recyclerView = disableTouchRecyclerView;
    }

    public final void onViewAttachedToWindow(View view) {
        DisableTouchRecyclerView disableTouchRecyclerView = this.recyclerView;
        if ((disableTouchRecyclerView).autoScrollEnabled) {
        (disableTouchRecyclerView).removeCallbacks((disableTouchRecyclerView).pendingRunnable);
        Runnable runnable = (disableTouchRecyclerView).autoScrollRunnable;
        (disableTouchRecyclerView).removeCallbacks(runnable);
        (disableTouchRecyclerView).post(runnable);
    }}

    public final void onViewDetachedFromWindow(View view) {
        DisableTouchRecyclerView disableTouchRecyclerView = this.recyclerView;
        (disableTouchRecyclerView).removeCallbacks((disableTouchRecyclerView).pendingRunnable);
        (disableTouchRecyclerView).removeCallbacks((disableTouchRecyclerView).autoScrollRunnable);
    }
}
