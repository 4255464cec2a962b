/*
 * Blocks a worker thread until every part has counted down the latch, then posts message 103 to
 * the manager's main-thread handler, or 104 if the wait is interrupted.
 */
package app.upload;

import java.util.concurrent.CountDownLatch;

public final class CompletionWaiter implements Runnable {

    public CountDownLatch latch;
    public UploadManager.CompletionListener listener;

    @Override
    public final void run() {
        final UploadManager.CompletionListener listener = this.listener;
        try {
            latch.await();
            ((UploadManagerCallback) listener).manager.handler.sendEmptyMessage(103);
        } catch (InterruptedException e) {
            ((UploadManagerCallback) listener).manager.handler.sendEmptyMessage(104);
        }
    }
}
