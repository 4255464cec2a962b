/*
 * Reports the per-name counts held by the FdStatisticItem keyed 3 in the source map, under the
 * type "ashmem".
 */
package com.tencent.bugly.proguard;

import java.util.Map;

public class AshmemMetric extends BaseFdAnalyzer<Map<Integer, FdStatisticItem>> {

    public AshmemMetric() {
    }

    @Override
    public String getType() {
        return "ashmem";
    }

    @Override
    public Map<String, Integer> extractCounts(Map<Integer, FdStatisticItem> source) {
        // With no entry for key 3 the result is null, so callers must handle a missing count map.
        FdStatisticItem statisticItem = source.get(3);
        if (statisticItem != null) {
            return statisticItem.getCounts();
        }
        return null;
    }
}
