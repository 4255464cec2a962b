package am;

/**
 * Told the outcome of a finished task (kept under this name by the shrinker): d with the result
 * of a successful task, c with the exception of a failed one.
 */
public interface TaskOutcomeListener {
    void d(Object result);

    void c(Exception exception);
}
