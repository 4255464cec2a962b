/*
 * Process-wide holder for downloader settings: a lazily created instance keeps a config builder,
 * an enabled switch and a set of ignored URLs.
 */
package app.restore;

import com.tencent.halley.QDDownloaderConfig;

import java.util.HashSet;

public final class DownloaderConfigHolder {
    /**
     * The field is volatile so that the double-checked creation in getInstance publishes a fully
     * built object to other threads.
     */
    public static volatile DownloaderConfigHolder instance;
    public QDDownloaderConfig.Builder builder;
    /**
     * Starts out true; builder stays null until something assigns it.
     */
    public boolean enabled = true;
    public final HashSet<String> ignoredUrls = new HashSet<>();

    public static DownloaderConfigHolder getInstance() {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        if (instance == null) {
            synchronized (DownloaderConfigHolder.class) {
                if (instance == null) {
                    instance = new DownloaderConfigHolder();
                }
            }
        }
        return instance;
    }
}
