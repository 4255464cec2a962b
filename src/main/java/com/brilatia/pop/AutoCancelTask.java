/*
 * Runs on the activity's scheduler thread and hands auto-cancel over to its handler by sending
 * message 1.
 */
package com.brilatia.pop;

public final class AutoCancelTask implements Runnable {
    public final QDNSActivity activity;

    public AutoCancelTask(final QDNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.handler.sendEmptyMessage(1);
    }
}
