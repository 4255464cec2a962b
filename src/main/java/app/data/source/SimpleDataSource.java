/*
 * A concrete, final data source adding nothing to AbstractDataSource's behaviour.
 */
package app.data.source;

public final class SimpleDataSource<T> extends AbstractDataSource<T> {}
