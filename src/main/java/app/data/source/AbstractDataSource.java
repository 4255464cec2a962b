package app.data.source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The state behind a {@link DataSource}: a result (possibly intermediate), a failure, a progress
 * and extras. Subscribers get each new result or the failure on their own executor; one that
 * subscribes late is told at once what is already there. Closing drops the result and the
 * subscribers, and tells those still waiting that the source was cancelled.
 */
public abstract class AbstractDataSource<T> implements DataSource<T> {
    private static final int IN_PROGRESS = 0;
    private static final int SUCCESS = 1;
    private static final int FAILURE = 2;

    private int state = IN_PROGRESS;
    private boolean closed;
    private T result;
    private Throwable failure;
    private float progress;
    private Map<String, Object> extras = new HashMap<>();
    private final List<Object[]> subscribers = new ArrayList<>();

    @Override
    public synchronized boolean isClosed() {
        return closed;
    }

    @Override
    public synchronized boolean isFinished() {
        return state != IN_PROGRESS;
    }

    public synchronized boolean hasResult() {
        return result != null;
    }

    @Override
    public synchronized T getResult() {
        return result;
    }

    public synchronized boolean hasFailed() {
        return state == FAILURE;
    }

    @Override
    public synchronized Throwable getFailure() {
        return failure;
    }

    @Override
    public synchronized float getProgress() {
        return progress;
    }

    @Override
    public synchronized Map<String, Object> getExtras() {
        return Collections.unmodifiableMap(extras);
    }

    @Override
    public boolean close() {
        boolean wasFinished;
        synchronized (this) {
            if (closed) {
                return false;
            }
            closed = true;
            result = null;
            wasFinished = state != IN_PROGRESS;
        }
        if (!wasFinished) {
            notifySubscribers(false, true);
        }
        synchronized (this) {
            subscribers.clear();
        }
        return true;
    }

    @Override
    public void subscribe(Consumer<T> consumer, Executor executor) {
        boolean failed;
        boolean notify;
        synchronized (this) {
            if (closed) {
                return;
            }
            if (state == IN_PROGRESS) {
                subscribers.add(new Object[]{consumer, executor});
            }
            failed = state == FAILURE;
            notify = result != null || state != IN_PROGRESS;
        }
        if (notify) {
            executor.execute(new NotifyTask(this, failed, consumer, false));
        }
    }

    /** Sets a new result; isLast finishes the source. False when it is closed or finished. */
    public boolean setResult(T value, boolean isLast) {
        synchronized (this) {
            if (closed || state != IN_PROGRESS) {
                return false;
            }
            if (isLast) {
                state = SUCCESS;
                progress = 1f;
            }
            result = value;
        }
        notifySubscribers(false, false);
        return true;
    }

    /** Fails the source; false when it is closed or already finished. */
    public boolean setFailure(Throwable throwable) {
        synchronized (this) {
            if (closed || state != IN_PROGRESS) {
                return false;
            }
            state = FAILURE;
            failure = throwable;
        }
        notifySubscribers(true, false);
        return true;
    }

    /** Raises the progress; a lower value, or any change once finished, is ignored. */
    public synchronized boolean setProgress(float value) {
        if (closed || state != IN_PROGRESS || value < progress) {
            return false;
        }
        progress = value;
        return true;
    }

    public synchronized void setExtras(Map<String, Object> values) {
        if (values != null) {
            extras.putAll(values);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifySubscribers(boolean failed, boolean cancelled) {
        List<Object[]> copy;
        synchronized (this) {
            copy = new ArrayList<>(subscribers);
        }
        for (Object[] subscriber : copy) {
            ((Executor) subscriber[1]).execute(new NotifyTask(this, failed, (Consumer) subscriber[0], cancelled));
        }
    }
}
