package app.crash;

/**
 * Told when the app's foreground/background state changes (registered with
 * AppBackgroundMonitor.addListener / addBackgroundListener).
 */
public interface BackgroundCallback {
    void onStateChanged();
}
