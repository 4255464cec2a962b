package app.scheduling;

import android.os.Handler;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The timer's scheduler: tasks run on the thread of {@link #mainHandler}, once after a delay or
 * repeatedly at a fixed period. Once {@link #shutdown} is set no new task is taken.
 */
public final class ApiReqUtils {
    public Handler mainHandler;
    public BlockingDeque<Runnable> taskQueue;
    public volatile boolean shutdown;

    /** A period of zero or less runs the task once. */
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        if (shutdown) {
            throw new RejectedExecutionException("scheduler is shut down");
        }
        long delayMillis = Math.max(0L, unit.toMillis(initialDelay));
        HandlerFuture future = new HandlerFuture(mainHandler, command, delayMillis, unit.toMillis(period));
        mainHandler.postDelayed(future, delayMillis);
        return future;
    }
}
