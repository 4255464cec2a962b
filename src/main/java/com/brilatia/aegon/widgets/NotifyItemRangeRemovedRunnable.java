/*
 * Posted by ThreadSafeListAdapter.clear. It reports itemCount items removed from startPosition,
 * which the constructor fixes at 0, so it covers the whole list as it was before clearing.
 */
package com.brilatia.aegon.widgets;

public final class NotifyItemRangeRemovedRunnable implements Runnable {
    public final ThreadSafeListAdapter adapter;
    public final int itemCount;
    public final int startPosition;

    public NotifyItemRangeRemovedRunnable(ThreadSafeListAdapter adapter, int itemCount) {
        this.adapter = adapter;
        this.startPosition = 0;
        this.itemCount = itemCount;
    }

    public final void run() {
        this.adapter.notifyItemRangeRemoved(this.startPosition, this.itemCount);
    }
}
