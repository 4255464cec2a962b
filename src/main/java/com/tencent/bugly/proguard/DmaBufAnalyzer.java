/*
 * Analyzer of type "dmabuf" that takes the counts of one category from the fd statistics map, or
 * returns null when that category is missing.
 */
package com.tencent.bugly.proguard;

import java.util.Map;

public class DmaBufAnalyzer extends BaseFdAnalyzer<Map<Integer, FdStatisticItem>> {
    @Override
    public String getType() {
        return "dmabuf";
    }

    @Override
    public Map<String, Integer> extractCounts(Map<Integer, FdStatisticItem> itemMap) {
        // dma-buf entries are kept under key 4
        FdStatisticItem dmaBufItem = itemMap.get(4);
        if(dmaBufItem != null) {
            return dmaBufItem.getCounts();
        }
        return null;
    }
}
