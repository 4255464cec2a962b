package helper;

/**
 * Stand-in for the Halley downloader SDK's log switches (the SDK is served by no registry here),
 * set through QDDownloaderConfig.Builder.setFileLog.
 */
public final class Logger2 {

    /** Write the download log to a file. */
    public static volatile boolean fileLogEnabled;
    /** Log every step, not only errors. */
    public static volatile boolean verboseLog;

    private Logger2() {
    }
}
