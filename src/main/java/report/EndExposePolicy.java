package report;

/** Whether the end of an element's exposure is reported. */
public enum EndExposePolicy {
    REPORT_NONE,
    REPORT_ALL
}
