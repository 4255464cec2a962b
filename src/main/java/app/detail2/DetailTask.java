/*
 * Runnable whose type code picks both the target's type and the job: with 0 the target is an
 * AppDetailV2Activity whose video banner, if set, starts playback; with any other value the target
 * is a ScheduledRunner whose callback is invoked.
 */
package app.detail2;

import com.brilatia.aegon.v2.app.detail.AppDetailTopVideoBanner;
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity;

import app.schedule.ScheduleUtils;
import app.schedule.ScheduledRunner;

public final class DetailTask implements Runnable {
    public final int type;
    public final Object target;

    public DetailTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                AppDetailTopVideoBanner topVideoBanner = ((AppDetailV2Activity)this.target).videoBanner;
                if (topVideoBanner != null) {
                    AppDetailTopVideoBanner.startPlayback(topVideoBanner);
                }
                break;
            }
            default: {
                ScheduleUtils.INSTANCE.getLOG().getClass();
                // The target must match the type, so a non-zero type with a target that is not a
                // ScheduledRunner throws ClassCastException here.
                ScheduledRunner scheduleRunner = (ScheduledRunner)this.target;
                try {
                    scheduleRunner.getCallback().invoke();
                } finally {
                    // running is cleared after the callback returns, and also when it throws.
                    scheduleRunner.setRunning(false);
                }
            }
        }
    }
}
