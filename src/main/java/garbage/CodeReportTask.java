/*
 * Runnable carrying a result code to GarbageCleaner.notifyUpdateEnd, posted to the main handler by
 * LanguageUpdateCallback.
 */
package garbage;

public final class CodeReportTask implements Runnable {
    public final int code;

    public CodeReportTask(int code) {
        this.code = code;
    }

    @Override
    public final void run() {
        GarbageCleaner.notifyUpdateEnd(this.code);
    }
}
