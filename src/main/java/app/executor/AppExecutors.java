/*
 * Exposes a serial executor, a coroutine dispatcher, a main-thread poster and task submission.
 */
package app.executor;

import kotlinx.coroutines.CoroutineDispatcher;

import app.work.SerialExecutor;

public interface AppExecutors {

    public SerialExecutor getExecutor();

    public MainThreadPoster getPoster();

    void execute(Runnable runnable);

    public CoroutineDispatcher getListenableExecutor();
}
