/*
 * Copies five report settings from a config map into stored settings, then reloads ReportLogger's
 * configuration and refreshes DatongTracker.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import app.config3.MapCallback;
import report.ReportLogger;
import app.shell.ShellSettings;

import java.util.Map;

public final class ReportConfigCallback implements MapCallback {

    public final Context context;

    public ReportConfigCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void accept(Map map) {
        // Each value is cast to String, so map values must be Strings or null; a missing key gives
        // null, which is stored unchanged.
        String reportKey = (String) map.get("needReportKey");
        Context context = this.context;
        ShellSettings.putData(context, "needReportKey", reportKey);
        ShellSettings.putData(context, "reportSampleEvents", (String) map.get("reportSampleEvents"));
        ShellSettings.putData(context, "reportSampleRate", (String) map.get("reportSampleRate"));
        ShellSettings.putData(context, "reportSampleRateTech", (String) map.get("reportSampleRateTech"));
        ShellSettings.putData(context, "reportIgnoreDT", (String) map.get("reportIgnoreDT"));
        // The reload and refresh run only after all five writes, so they see the complete set of
        // values.
        ReportLogger.reloadConfig();
        DatongTracker.refresh();
    }
}
