package report;

/** Which exposures of an element are reported: none, only the first, or every one. */
public enum ExposePolicy {
    REPORT_NONE,
    REPORT_FIRST,
    REPORT_ALL
}
