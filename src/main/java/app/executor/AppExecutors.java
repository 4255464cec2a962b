package app.executor;

import app.coroutine.ListeningExecutor;

import app.work.SerialExecutor;

/**
 * Bundles a serial executor, a main-thread poster and a listening executor.
 */
public interface AppExecutors {

    public SerialExecutor getExecutor();

    public MainThreadPoster getPoster();

    void execute(Runnable runnable);

    public ListeningExecutor getListenableExecutor();
}
