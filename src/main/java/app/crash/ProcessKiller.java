package app.crash;

/**
 * Ends the current process unless ProcessState.keepAlive is set.
 */
public final class ProcessKiller implements BackgroundCallback {

    @Override
    public void onStateChanged() {
        if (!ProcessState.keepAlive) {
            ProcessState.logger.info("直接杀死杀死进程.");
            ProcessState.logger.info("killProcess");
            android.os.Process.killProcess(android.os.Process.myPid());
            // Runs only if killProcess has not already ended the process.
            System.exit(1);
        }
    }
}
