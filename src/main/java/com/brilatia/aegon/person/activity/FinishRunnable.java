/*
 * Runnable that closes the MessageActivity it was built with by calling finish each time it runs.
 */
package com.brilatia.aegon.person.activity;

public final class FinishRunnable implements Runnable {
    public final MessageActivity activity;

    public FinishRunnable(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    @Override
    public final void run() {
        boolean flag = MessageActivity.DEFAULT_FLAG;
        this.activity.finish();
    }
}
