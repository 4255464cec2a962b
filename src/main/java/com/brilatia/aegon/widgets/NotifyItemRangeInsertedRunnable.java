package com.brilatia.aegon.widgets;

public final class NotifyItemRangeInsertedRunnable implements Runnable {
    public final ThreadSafeListAdapter adapter;
    public final int positionStart;
    public final int itemCount;

    /**
     * Reports itemCount rows inserted from positionStart, posted when the list changed off the
     * main thread.
     */
    public NotifyItemRangeInsertedRunnable(ThreadSafeListAdapter adapter, int positionStart, int itemCount) {
        this.adapter = adapter;
        this.positionStart = positionStart;
        this.itemCount = itemCount;
    }

    public final void run() {
        this.adapter.notifyItemRangeInserted(this.positionStart, this.itemCount);
    }
}
