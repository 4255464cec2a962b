/*
 * Wraps a caller-supplied Executor in one SerialExecutor. execute() forwards to it, getExecutor()
 * returns it, and the coroutine dispatcher is built on it, so runnables and coroutines share one
 * serial wrapper.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;


import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import java.util.concurrent.Executor;

import app.work.SerialExecutor;

public final class AppExecutorsImpl implements AppExecutors {

    public final SerialExecutor executor;
    public final CoroutineDispatcher listenableExecutor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Field initializers run before the constructor body, so the poster gets this while executor
     * is still null.
     */
    public final MainThreadPoster poster = new MainThreadPoster(this);

    public AppExecutorsImpl(Executor executor) {

        this.executor = new SerialExecutor(executor);
        // Must follow the line above, so the dispatcher wraps the serial executor rather than the
        // raw one.
        this.listenableExecutor = ExecutorsKt.from(this.executor);
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public CoroutineDispatcher getListenableExecutor() {
        return listenableExecutor;
    }

    @Override
    public MainThreadPoster getPoster() {
        return poster;
    }

    @Override
    public SerialExecutor getExecutor() {
        return executor;
    }
}
