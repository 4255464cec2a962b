/*
 * Adds up the per-name counts of the FdStatisticItem keyed 6 into one total under the key "pipe".
 * For example, counts {a:2, b:3} yield {"pipe":5}.
 */
package com.tencent.bugly.proguard;

import java.util.HashMap;
import java.util.Map;

public class PipeMetric extends BaseFdAnalyzer<Map<Integer, FdStatisticItem>> {

    public PipeMetric() {
    }

    @Override
    public String getType() {
        return "pipe";
    }

    @Override
    public Map<String, Integer> extractCounts(Map<Integer, FdStatisticItem> fdItems) {
        FdStatisticItem statisticItem = fdItems.get(6);
        if (statisticItem == null) {
            return null;
        }
        Map<String, Integer> items = statisticItem.getCounts();
        // An empty count map yields null rather than a zero total, so no "pipe" entry is reported.
        if (items.size() <= 0) {
            return null;
        }
        int sum = 0;
        for (Integer value:items.values()) {
            sum += value;
        }
        Map<String, Integer> countMap = new HashMap<>();
        countMap.put("pipe", sum);
        return countMap;
    }
}
