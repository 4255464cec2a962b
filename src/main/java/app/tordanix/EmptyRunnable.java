/*
 * A Runnable whose run does nothing, for callers that require one.
 */
package app.tordanix;

public final class EmptyRunnable implements Runnable {

    @Override
    public void run() {
    }
}
