/*
 * Starts a route probe when run, by delegating to the shared RouteProbeManager instance.
 */
package app.network;

public final class PrimaryRunnable implements Runnable {
    @Override
    public final void run() {
        RouteProbeManager.INSTANCE.triggerRouteProbe();
    }
}
