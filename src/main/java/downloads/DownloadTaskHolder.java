package downloads;

/** Holds a download job that MultiCallbackHandler.execute runs on the calling thread. */
public final class DownloadTaskHolder {
    public final Runnable downloadTask;

    public DownloadTaskHolder(Runnable downloadTask) {
        this.downloadTask = downloadTask;
    }
}
