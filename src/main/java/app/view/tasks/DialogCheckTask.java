/*
 * Runnable whose type code picks the target's type and the job: 0 restarts a showing coupon
 * dialog's button scan animation, 1 runs a TaskRunnable for a context on a background thread, any
 * other value casts the target to AdClickLayout.
 */
package app.view.tasks;

import android.content.Context;

import com.brilatia.aegon.app.activity.TaskRunnable;

import app.ad.AdClickLayout;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DialogCheckTask implements Runnable {
    public final int type;
    public final Object target;

    public DialogCheckTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                CouponPopDialog couponPopDialog = (CouponPopDialog)this.target;
                if (couponPopDialog.isShowing()) {
                    // Only an idle animation is started, so a repeated run does not restart one in
                    // progress or schedule the loop twice.
                    if (!couponPopDialog.getButtonScanView().isAnimating()) {
                        couponPopDialog.getButtonScanView().playAnimation();
                        couponPopDialog.scheduleButtonScanLoop();
                    }
                }
                break;
            }
            case 1: {
                // No core threads, at most one worker, an unbounded queue and zero keep-alive: one
                // thread starts for this task and ends once the queue is empty.
                new ThreadPoolExecutor(0,
                    1,
                    0L,
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue()).execute(new TaskRunnable((Context)this.target, 4));
                break;
            }
            default: {
                ((AdClickLayout) this.target).getClass();
            }
        }
    }
}
