/*
 * Runs one of six tasks on a single target chosen by kind. The tasks are: reporting and draining
 * staged events, setting g and calling b() on a t_2, calling a method on an owner's b field,
 * removing an entry from the shared fragment's tracker, touching a w_2, and failing an RPC
 * callback with a TIMEOUT IOException.
 */
package videoreport.staging;

import android.util.Log;

import com.google.android.gms.ads.internal.util.t_2;
import com.google.android.gms.internal.ads.c_2;
import com.google.android.gms.internal.ads.mb0;
import com.google.android.gms.internal.ads.q33;
import com.google.android.gms.internal.ads.qb0;
import com.google.android.gms.internal.ads.rk1;
import com.google.android.gms.internal.ads.u_2;
import com.google.android.gms.internal.ads.w_2;
import com.google.android.gms.measurement.internal.z0_2;
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import event.ReportEvent;
import registry.AigcHistoryFragment;
import rpc.TaskCallback;

public final class TaskRunnable implements Runnable {
    // Selects which task run() performs on the target.
    public final int kind;
    public final Object target;

    /**
     * kind must match the target's type as run() casts it: 0 StagingManager, 1 t_2, 2 u_2, 3 mb0,
     * 4 w_2, and any other value TaskCallback. A mismatch throws ClassCastException when run.
     */
    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((StagingManager) target).getClass();
                if (VideoReportInner.getInstance().isDebugMode()) {
                    z0_2.h("StagingManager", "supplementReportsEvent");
                }
                StagingManager stagingManager = (StagingManager) target;
                // Locking the manager makes concurrent drains run one after another. Removal uses
                // the collected list rather than clear(), so events added during the loop, which
                // the copy-on-write iterator does not see, stay staged for the next drain.
                synchronized (stagingManager) {
                    if (stagingManager.dataList.isEmpty()) {
                        z0_2.h("StagingManager", "supplementStagingEvent dataList is empty");
                    } else {
                        if (VideoReportInner.getInstance().isDebugMode()) {
                            z0_2.h("StagingManager", "supplementStagingEvent");
                        }
                        // Report every staged event, then drop the reported ones.
                        ArrayList reported = new ArrayList();
                        for (ReportEvent reportEvent : (CopyOnWriteArrayList<ReportEvent>) stagingManager.dataList) {
                            VideoReportInner.getInstance().reportEvent(reportEvent);
                            reported.add(reportEvent);
                        }
                        stagingManager.dataList.removeAll(reported);
                        reported.clear();
                    }
                }
                return;
            case 1:
                t_2 task = (t_2) target;
                task.g = 4;
                task.b();
                return;
            case 2:
                u_2 owner = (u_2) target;
                owner.getClass();
                int i = rk1.a;
                owner.b.m0();
                return;
            case 3:
                // Removes by equality from the entries of the shared fragment instance's tracker.
                AigcHistoryFragment.instance.tracker.entries.remove((mb0) target);
                return;
            case 4:
                ((w_2) target).getClass();
                return;
            default:
                IOException timeout = new IOException("TIMEOUT");
                // Fails the callback with an IOException whose message is TIMEOUT; the warning is
                // logged only when fail reports true.
                if (((TaskCallback) target).fail(timeout)) {
                    Log.w("Rpc", "No response");
                }
                return;
        }
    }

    public TaskRunnable(u_2 owner, q33 options) {
        kind = 2;
        target = owner;
    }

    public TaskRunnable(c_2 parent, w_2 handler, qb0 listener) {
        kind = 4;
        target = handler;
    }
}
