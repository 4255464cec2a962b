/*
 * Holds the logger the help span writes to when the dialog's message view is missing.
 */
package app.notice.miui;

import logging.Logger2;

public final class MiuiOptNoticeLogs {
    public static final Logger2 REPORT_LOG = new Logger2("MIUIOptNoticeReportLog");
}
