/*
 * A Runnable that tells the given ThreadSafeListAdapter the item at the stored position changed;
 * set() posts it to the main thread.
 */
package com.brilatia.aegon.widgets;

public final class NotifyItemChangedRunnable implements Runnable {
    public final ThreadSafeListAdapter adapter;
    public final int position;
    public NotifyItemChangedRunnable(ThreadSafeListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void run() {
        this.adapter.notifyItemChanged(this.position);
    }
}
