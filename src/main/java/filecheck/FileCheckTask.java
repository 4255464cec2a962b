package filecheck;

import android.os.SystemClock;

/**
 * The check of an apk file that failed to install (AppNavigator.showIllegalFileDialog): it holds
 * the search keyword made from the file name and when the check began; "check now" looks the
 * keyword up in the store.
 */
public final class FileCheckTask {
    private String fileName = "";
    /** elapsedRealtime of start(); 0 while not started. */
    private long startedAt;

    public void setFileName(String fileName) {
        this.fileName = fileName == null ? "" : fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public boolean isStarted() {
        return startedAt != 0L;
    }
}
