/*
 * Holds a single static method whose body does nothing.
 */
package app.jobs;

public final class JobNoOpHelper {
    public static void noOp() {
    }
}
