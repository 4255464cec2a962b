/*
 * Serves as both the Handler callback and the ScheduledFuture that ApiReqUtils.scheduleAtFixedRate
 * returns after posting it with the initial delay. Each periodic run posts itself again at an
 * absolute uptime, and cancelled and done are its only completion state. The get methods carry no
 * result and return at once.
 */
package app.scheduling;

import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A task that runs on a Handler's thread after a delay, then again every period when the period
 * is positive. Cancelling takes it off the handler; a run already under way is not interrupted.
 */
public final class HandlerFuture implements ScheduledFuture<Object>, Runnable {
    private final Handler handler;
    private final Runnable task;
    private final long periodMillis;
    private volatile long nextRunAt;
    private volatile boolean cancelled;
    private volatile boolean done;

    public HandlerFuture(Handler handler, Runnable task, long delayMillis, long periodMillis) {
        this.handler = handler;
        this.task = task;
        this.periodMillis = periodMillis;
        this.nextRunAt = SystemClock.uptimeMillis() + delayMillis;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        try {
            task.run();
        } finally {
            // The finally block reschedules even when the task throws, and a cancel made during
            // the run stops any further post.
            if (periodMillis > 0 && !cancelled) {
                // The period is added to the planned time rather than to now, so the rate stays
                // fixed: delay 100 and period 50 plan runs at start+100, +150 and +200, even when
                // one run starts late.
                nextRunAt += periodMillis;
                handler.postAtTime(this, nextRunAt);
            } else {
                done = true;
            }
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // A one-shot task that has finished, or an earlier cancel, gives false.
        if (done || cancelled) {
            return false;
        }
        cancelled = true;
        handler.removeCallbacks(this);
        return true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return done || cancelled;
    }

    @Override
    public Object get() {
        return null;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) {
        return null;
    }

    @Override
    public long getDelay(TimeUnit unit) {
        // The delay is negative once the planned time has passed.
        return unit.convert(nextRunAt - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public int compareTo(Delayed other) {
        return Long.compare(getDelay(TimeUnit.MILLISECONDS), other.getDelay(TimeUnit.MILLISECONDS));
    }
}
