package taskimpl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Pool sizes of the task thread pool and the executor that runs task callbacks (main thread). */
public final class TaskConfig {
    public static final TaskConfig instance = new TaskConfig();
    public static final int corePoolSize = Math.max(2, Runtime.getRuntime().availableProcessors());
    public static final int maximumPoolSize = corePoolSize * 2;

    public final ExecutorHolder executor = new ExecutorHolder();

    /** Runs commands on the main thread. */
    public static final class ExecutorHolder implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
