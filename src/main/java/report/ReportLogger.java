package report;

import android.content.Context;

import com.community.application.CommunityApplicationLike;

import app.shell.ShellSettings;

/**
 * The report settings that the remote config delivers (stored in ShellSettings by
 * ReportConfigCallback / LogUrlCallback): the log upload url and the sample rates. Writers hold
 * the class lock.
 */
public final class ReportLogger {
    public static final byte[] lock = new byte[0];

    public static volatile String logUrl;
    public static volatile String reportSampleRate;
    public static volatile String reportSampleRateTech;
    public static volatile String reportIgnoreDT;

    private ReportLogger() {
    }

    /** Re-reads the sample rates and the ignore flag after the remote config stored new ones. */
    public static synchronized void reloadConfig() {
        Context context = CommunityApplicationLike.Companion.getContext();
        reportSampleRate = ShellSettings.getDataString(context, "reportSampleRate");
        reportSampleRateTech = ShellSettings.getDataString(context, "reportSampleRateTech");
        reportIgnoreDT = ShellSettings.getDataString(context, "reportIgnoreDT");
    }
}
