/*
 * Runnable with two uses, chosen by kind. Kind 0 passes a RecyclerView to the reporting tracker.
 * Any other kind counts down a latch, so a thread waiting on it can proceed once the count reaches
 * zero.
 */
package app.card.grid;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.statistics.datong.DatongTracker;

import java.util.concurrent.CountDownLatch;

public final class ReportRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                DatongTracker.reportRecyclerView((RecyclerView) this.target);
                return;
            default:
                ((CountDownLatch) this.target).countDown();
                return;
        }
    }

    public ReportRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
