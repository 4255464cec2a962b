/*
 * Routes data source callbacks to a controller, treating the consumer as a ConsumerWrapper and
 * forwarding its id and immediate flag, and closes the source once it has delivered its last
 * event.
 */
package app.data.source;

import app.controller.DataController.ConsumerWrapper;

public abstract class BaseConsumer<T> implements Consumer<T> {
    @Override // app.data.source.Consumer
    public final void onNewResult(DataSource<T> dataSource) {
        // Read before forwarding, so the source is closed only when this result was already final;
        // intermediate results leave it open for later updates.
        boolean wasFinished = dataSource.isFinished();
        try {
            // Every consumer of this kind is a ConsumerWrapper.
            ConsumerWrapper wrapper = (ConsumerWrapper) this;
            boolean isFinished = dataSource.isFinished();
            float progress = dataSource.getProgress();
            T result = dataSource.getResult();
            if (result != null) {
                wrapper.controller.handleNewResult(wrapper.id, dataSource, result, progress, isFinished, wrapper.immediate, false);
            } else if (isFinished) {
                // A finished source with a null result is reported as a failure with a fresh
                // NullPointerException; a null result while still running is ignored.
                NullPointerException e = new NullPointerException();
                wrapper.controller.handleFailure(wrapper.id, dataSource, e, true);
            }
        } finally {
            if (wasFinished) {
                dataSource.close();
            }
        }
    }

    @Override // app.data.source.Consumer
    public final void onFailure(DataSource<T> dataSource) {
        try {
            ConsumerWrapper wrapper = (ConsumerWrapper) this;
            Throwable failure = dataSource.getFailure();
            wrapper.controller.handleFailure(wrapper.id, dataSource, failure, true);
        } finally {
            // Failure is final, so the source is closed even if handleFailure throws.
            dataSource.close();
        }
    }
}
