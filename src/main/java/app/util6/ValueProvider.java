/*
 * Supplies a value of type T on each get call.
 */
package app.util6;

public interface ValueProvider<T> {
    T get();
}
