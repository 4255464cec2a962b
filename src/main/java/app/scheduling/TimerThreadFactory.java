package app.scheduling;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes the timer's daemon worker threads, numbered in the order they are made. */
public final class TimerThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(0);

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "VR_Timer_Thread_" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
