package app.share;

/**
 * The lock that share-target queries run under (ShareTargetLoader), so two loads of the share
 * panel do not query the package manager at the same time.
 */
public final class ShareLock {
    public static final Object LOCK = new Object();

    private ShareLock() {
    }
}
