package com.tencent.tddiag.protocol;

import java.io.File;
import java.util.List;

/**
 * Stand-in for the Tencent tddiag diagnosis SDK, which no registry serves: the host's log store as
 * the diagnosis module sees it (the log files of a time range, the key that seals uploads, the
 * colour log level).
 */
public interface LoggerAdapter {
    void flushLog();

    List<File> getLogFiles(long startTime, long endTime);

    /** The flag asks for more than the plain range; without other knowledge the range is returned. */
    default List<File> getLogFiles(long startTime, long endTime, boolean flag) {
        return getLogFiles(startTime, endTime);
    }

    /** No key seals the uploads unless the host gives one. */
    default String getPubKey() {
        return "";
    }

    void printDiagnoseLog(String tag, String message, Throwable throwable);

    void setColorLevel(int level);
}
