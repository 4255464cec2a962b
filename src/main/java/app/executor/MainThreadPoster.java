package app.executor;

import java.util.concurrent.Executor;

/**
 * Runs each task on the main thread, through the main-looper handler of its AppExecutorsImpl.
 */
public final class MainThreadPoster implements Executor {
    public final AppExecutorsImpl owner;

    public MainThreadPoster(AppExecutorsImpl owner) {
        this.owner = owner;
    }

    @Override
    public void execute(Runnable runnable) {
        owner.mainHandler.post(runnable);
    }
}
