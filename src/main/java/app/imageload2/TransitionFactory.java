/*
 * Builds the transition to use for a resource loaded from the given data source.
 */
package app.imageload2;

import com.bumptech.glide.load.DataSource;

public interface TransitionFactory<R> {
    ViewTransition build(DataSource dataSource);
}
