/*
 * Applies a resource to a view target and returns whether it did so.
 */
package app.imageload2;

public interface ViewTransition<R> {
    public interface ViewTransitionTarget {
    }

    boolean transition(R r, ViewTransitionTarget viewTransitionTarget);
}
