/*
 * Starts a route probe when run; its body is the same as PrimaryRunnable's.
 */
package app.network;

public final class SecondaryRunnable implements Runnable {
    @Override
    public final void run() {
        RouteProbeManager.INSTANCE.triggerRouteProbe();
    }
}
