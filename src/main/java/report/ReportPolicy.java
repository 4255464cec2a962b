package report;

/** Whether clicks on an element are reported. */
public enum ReportPolicy {
    REPORT_NONE,
    REPORT_ALL
}
