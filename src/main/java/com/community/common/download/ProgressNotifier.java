/*
 * Holds one progress value and, when run, passes it to the progress callback of the listener held
 * by the given SimpleFileDownloader.
 */
package com.community.common.download;

public final class ProgressNotifier implements Runnable {
    public final SimpleFileDownloader listener;
    public final int progress;

    public ProgressNotifier(SimpleFileDownloader simpleFileDownloader, int progress) {
        this.listener = simpleFileDownloader;
        this.progress = progress;
    }

    @Override
    public final void run() {
        this.listener.listener.onProgress(this.progress);
    }
}
