/*
 * Holds one static method that does nothing and keeps no state.
 */
package app.measurement;

public final class Placeholder {
    public static void noop() {
        // Intentionally empty.
    }
}
