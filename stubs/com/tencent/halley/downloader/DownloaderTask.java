package com.tencent.halley.downloader;

/**
 * Stand-in for one task of the Halley downloader SDK (the SDK is served by no registry here): the
 * speed limit the configuration hands each running task.
 */
public interface DownloaderTask {

    /** Bytes per second this task may use; 0 lifts the limit. */
    void setTaskSpeedLimit(int speedLimit);
}
