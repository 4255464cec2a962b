/*
 * Shared threading helpers: a two-thread background pool and a main-looper Handler, both built
 * once in the static initializer. runOnUiThread runs a task inline when already on the main
 * thread. postToMain always queues it, so it runs after the current main-thread message.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadUtils {
    public static final ExecutorService executor;
    public static final Handler mainHandler;
    public static final AtomicInteger threadCounter;

    static {
        threadCounter = new AtomicInteger(1);
        executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // The counter starts at 1, so pool threads are named vrpool-1-thread,
                // vrpool-2-thread and so on.
                int count = threadCounter.getAndIncrement();
                return new Thread(runnable, "vrpool-" + count + "-thread");
            }
        });
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else mainHandler.post(task);
    }

	public static void runInBackground(Runnable task) {
        if (task != null) executor.execute(task);
    }

    public static void postToMain(Runnable task) {
        mainHandler.post(task);
    }
}
