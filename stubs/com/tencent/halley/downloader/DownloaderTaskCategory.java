package com.tencent.halley.downloader;

/**
 * Stand-in for the Halley downloader SDK's task categories (the SDK is served by no registry
 * here): the category the SDK's tasks default to, which the configuration limits by number of
 * running tasks.
 */
public enum DownloaderTaskCategory {
    Cate_DefaultMass
}
