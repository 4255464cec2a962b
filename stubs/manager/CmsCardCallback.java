package manager;

/**
 * Stand-in for the Halley downloader SDK's multi-thread download settings (the SDK is served by
 * no registry here), set through QDDownloaderConfig.Builder.
 */
public final class CmsCardCallback {

    private static final CmsCardCallback INSTANCE = new CmsCardCallback();

    /** Download a file on several threads. */
    public volatile boolean multiThreadOpen;
    /** Files at least this large (bytes) go multi-threaded. */
    public volatile long multiThreadFileSize;
    /** Threads per file in the enhanced mode (0 to 3). */
    public volatile int enhanceThreadNums;

    public static CmsCardCallback getInstance() {
        return INSTANCE;
    }
}
