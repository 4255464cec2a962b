/*
 * A result producer exposing progress, result, failure and extras, which can be closed and
 * notifies consumers on a given executor.
 */
package app.data.source;

import java.util.Map;
import java.util.concurrent.Executor;

public interface DataSource<T> {
    boolean close();

    Map<String, Object> getExtras();

    Throwable getFailure();

    float getProgress();

    T getResult();

    boolean isClosed();

    boolean isFinished();

    void subscribe(Consumer<T> consumer, Executor executor);
}
