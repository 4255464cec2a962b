/*
 * Transition that does nothing and returns false. It has one shared instance and a factory that
 * hands back that same instance for every data source.
 */
package app.imageload2;

import com.bumptech.glide.load.DataSource;

public final class NoTransition<R> implements ViewTransition<R> {
    public static final NoTransition<?> NO_TRANSITION = new NoTransition();
    public static final NoTransition.NoTransitionFactory FACTORY = new NoTransition.NoTransitionFactory();

    @Override
    public final boolean transition(R r, ViewTransitionTarget viewTransitionTarget) {
        // false means nothing was applied to the view.
        return false;
    }

    public static final class NoTransitionFactory<R> implements TransitionFactory<R> {

        @Override
        public final ViewTransition build(DataSource dataSource) {
            return NO_TRANSITION;
        }
    }
}
