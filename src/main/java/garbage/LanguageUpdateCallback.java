/*
 * Handles a language update result: records this callback's language in GarbageCleaner, posts the
 * code to the main handler as a CodeReportTask, and reports statistics.
 */
package garbage;

import garbage2.GarbageStatistics;
import tmsdk.fg.module.cleanV2.IUpdateCallBack;

public final class LanguageUpdateCallback implements IUpdateCallBack {
    public final String language;

    public LanguageUpdateCallback(String language) {
        this.language = language;
    }

    @Override
    public final void updateEnd(int code) {
        GarbageCleaner.logger.info("Current language [" + GarbageCleaner.getCurrentLanguage() + "] code[" + code + "]");
        // The local holds the language just assigned, this callback's own, not an earlier one.
        String lastLanguage = GarbageCleaner.lastLanguage = this.language;
        GarbageCleaner.mainHandler.post(new CodeReportTask(code));
        GarbageStatistics.INSTANCE.reportLanguageChange(code, GarbageCleaner.getCurrentLanguage(), lastLanguage);
    }
}
