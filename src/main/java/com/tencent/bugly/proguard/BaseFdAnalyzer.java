/*
 * Base for fd analyzers. analyze checks the dump, casts its data to the subclass type T, lets the
 * subclass turn it into name-to-count pairs, and wraps the formatted counts in a ReportRecord
 * tagged with getType().
 */
package com.tencent.bugly.proguard;

import java.util.Map;

public abstract class BaseFdAnalyzer<T> implements FdAnalyzer {
    public static final String TAG = "VelleVel_FdLeak_BaseFdAnalyzer";
    public abstract Map<String,Integer> extractCounts(T obj);

    @Override
    public ReportRecord analyze(FdDumpResult result) {
        if(!isValidDump(result)) {
            return null;
        }
        ReportRecord record = new ReportRecord(getType());
        // The cast is unchecked, so the dump data must already be of the subclass's type T.
        record.content = CountsFormatter.format(extractCounts((T)result.getData()));
        return record;
    }

    public static boolean isValidDump(FdDumpResult dump) {
        if(dump == null || !dump.isSuccess() || dump.getData() == null) {
            BuglyLog.logger.w(TAG,"analyze failed due to invalid dump data");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Adds one to the count for name, starting absent names at 0, so a new name ends at 1.
     */
    public void increment(Map<String, Integer> map2,String name) {
        Integer count = map2.get(name);
        if(count == null) {
            count = 0;
            map2.put(name,count);
        }
        map2.put(name, count + 1);
    }
}
