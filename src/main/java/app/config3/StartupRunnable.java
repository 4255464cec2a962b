/*
 * Runnable whose only action is RainbowConfigManager.loadFromPrefs.
 */
package app.config3;

public final class StartupRunnable implements Runnable {
    @Override
    public final void run() {
        RainbowConfigManager.loadFromPrefs();
    }
}
