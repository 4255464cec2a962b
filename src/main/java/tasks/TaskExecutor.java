package tasks;

/**
 * The task runner's types that its callers implement.
 */
public final class TaskExecutor {
    private TaskExecutor() {
    }

    /**
     * A nested job that the runner runs on the calling thread; execute returns its result (null
     * when it has none).
     */
    public interface NestedListener {
        Object execute();
    }
}
