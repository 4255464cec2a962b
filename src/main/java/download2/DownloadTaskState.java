/*
 * Holds mutable per-task download bookkeeping: timing, byte counts, retries and listeners.
 */
package download2;

import java.util.LinkedList;

/**
 * 下载任务的元数据
 */
public final class DownloadTaskState {

    public DownloaderTaskImpl task;

    public LinkedList listeners;

    public long startTime;

    public long endTime;

    public long downloadedBytes;

    public long totalBytes;

    public long lastUpdate;

    public int retryCount;

    /**
     * Pairs a running count, starting at zero, with a fixed attempt limit.
     */
    public static final class AttemptCounter {

        public AttemptCounter(final int limit) {
            this.limit = limit;
            this.count = 0;
        }

        public int count;

        public int limit;
    }
}
