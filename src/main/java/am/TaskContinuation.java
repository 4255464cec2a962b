package am;

import com.google.android.gms.tasks.Task;

/**
 * The app's task-continuation hook (kept under this name by the shrinker): handed a finished
 * task, it passes its outcome on.
 */
public interface TaskContinuation {
    Object c(Task task);
}
