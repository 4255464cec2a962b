package app.card.grid;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.tencent.bugly.proguard.fa_2;

import java.util.concurrent.CountDownLatch;

/**
 * Target's type must match kind: 0 expects a RecyclerView to report, any other kind a
 * CountDownLatch, else run throws ClassCastException.
 */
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
                fa_2.a((CountDownLatch) this.target);
                return;
        }
    }

    public ReportRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
