package taskimpl;

import java.util.ArrayList;
import java.util.List;

import tasks.OnCompleteListener;
import tasks.Task2;

/**
 * The state of one task: guarded by lock, completed once with a result or an exception (by
 * TaskCompletionSource); completion listeners run once when it completes, or at once when added
 * to a completed task.
 */
public final class TaskState<TResult> extends Task2<TResult> {
    public final Object lock = new Object();
    public boolean complete;
    public TResult result;
    public Exception exception;
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();

    public TaskState<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    /** Runs and drops the listeners added so far; called with lock held once complete is set. */
    public void flushListeners() {
        List<OnCompleteListener<TResult>> pending;
        synchronized (lock) {
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> listener : pending) {
            listener.onComplete(this);
        }
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }
}
