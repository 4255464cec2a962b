/*
 * Callbacks a DataSource sends to a subscriber: new result, failure or cancellation.
 */
package app.data.source;

public interface Consumer<T> {
    void onCancellation(DataSource<T> dataSource);

    void onFailure(DataSource<T> dataSource);

    void onNewResult(DataSource<T> dataSource);
}
