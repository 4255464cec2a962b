/*
 * Socket variant of BaseFdAnalyzer that reduces a map of FdStatisticItem keyed by type to one
 * total, stored under the key "socket".
 */
package com.tencent.bugly.proguard;

import java.util.HashMap;
import java.util.Map;

public class SocketFdStatistic extends BaseFdAnalyzer<Map<Integer, FdStatisticItem>> {
    public SocketFdStatistic() {
    }

    @Override
    public String getType() {
        return "socket";
    }

    @Override
    public Map<String, Integer> extractCounts(Map<Integer, FdStatisticItem> map) {
        // Only the entry under key 1 is read; a missing entry or empty counts gives null, while
        // counts {a=2, b=3} give {socket=5}.
        FdStatisticItem fdStatisticItem = map.get(1);
        if (fdStatisticItem == null) {
            return null;
        }
        Map<String, Integer> counts = fdStatisticItem.getCounts();
        if (counts.size() > 0) {
            int i = 0;
            for (Integer num : counts.values()) {
                i += num.intValue();
            }
            HashMap hashMap = new HashMap();
            hashMap.put("socket", Integer.valueOf(i));
            return hashMap;
        }
        return null;
    }
}
