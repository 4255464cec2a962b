/*
 * Handles the end of a rule update: a nonzero code clears the saved update time so the next
 * GarbageTask run retries at once, and every result is reported with the code and elapsed
 * milliseconds.
 */
package garbage;

import java.util.LinkedHashMap;
import java.util.Map;

import com.brilatia.aegon.helper.prefs.AppPreferences;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import tmsdk.fg.module.cleanV2.IUpdateCallBack;

public final class GarbageUpdateRuleCallback implements IUpdateCallBack {
    public final AppPreferences prefs;
    public final long startTime;

    public GarbageUpdateRuleCallback(AppPreferences prefs, long startTime) {
        this.prefs = prefs;
        this.startTime = startTime;
    }

    @Override
    public final void updateEnd(int code) {
        GarbageCleaner.logger.info("Update Rule. code[" + code + "]");
        if (code != 0) {
            this.prefs.putLong2(0L, "GarbageUpdateRuleTime");
        }
        // startTime was taken by GarbageTask just before the request.
        long elapsed = System.currentTimeMillis() - this.startTime;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("time", elapsed);
        params.put("code", code);
        DatongTracker.reportEvent("garbage_update_relu", params);
    }
}
