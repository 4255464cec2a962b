/*
 * Runnable that reports an update end with code 0 to GarbageCleaner.
 */
package garbage;

public final class ClearGarbageDelayTask implements Runnable {
    public ClearGarbageDelayTask() {
    }

    @Override
    public final void run() {
        GarbageCleaner.notifyUpdateEnd(0);
    }
}
