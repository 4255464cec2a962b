/*
 * Runnable that, when run, makes ExpManager notify its listeners.
 */
package app.boot.tasks;

public final class StartupTask implements Runnable {
    @Override
    public final void run() {
        ExpManager.INSTANCE.notifyListeners();
    }
}
