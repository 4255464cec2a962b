/*
 * A Runnable that ThreadSafeListAdapter's single-element add methods post, to report on the main
 * thread one item inserted at the captured index.
 */
package com.brilatia.aegon.widgets;

public final class NotifyItemInsertedRunnable implements Runnable {
    public final ThreadSafeListAdapter adapter;
    public final int position;

    public NotifyItemInsertedRunnable(ThreadSafeListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void run() {
        this.adapter.notifyItemInserted(this.position);
    }
}
