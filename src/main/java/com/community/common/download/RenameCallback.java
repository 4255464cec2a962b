/*
 * When run, moves the downloaded file to its target name and reports the outcome to the
 * downloader's listener. The listener gets success if File.renameTo returns true, and otherwise
 * gets a failure carrying an IllegalStateException.
 */
package com.community.common.download;

import java.io.File;

public final class RenameCallback implements Runnable {
    public final SimpleFileDownloader callback;
    public final File source;
    public final File target;

    public RenameCallback(File file, File target, SimpleFileDownloader simpleFileDownloader) {
        this.source = file;
        this.target = target;
        this.callback = simpleFileDownloader;
    }

    @Override
    public final void run() {
        // renameTo signals most failures by returning false rather than throwing, so this boolean
        // decides which callback fires.
        boolean renamed = this.source.renameTo(this.target);
        SimpleFileDownloader simpleFileDownloader = this.callback;
        if (renamed) {
            simpleFileDownloader.listener.onSuccess();
        } else {
            simpleFileDownloader.listener.onFailure(new IllegalStateException("rename failed"));
        }
    }
}
