/*
 * Strategy that groups threads and counts how many share each category and name pair.
 */
package com.tencent.bugly.proguard;

import com.brilatia.aegon.app.client.AppClientCallbacks;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThreadStrategy extends AbstractStrategy<List<ThreadInfo>> {
    @Override
    public String getName() {
        return "thread";
    }

    @Override
    public Map<String, Integer> countByThread(List<ThreadInfo> threads) {
        Map<String, Integer> counts = new HashMap<>();
        for (ThreadInfo thread : threads) {
            // The key is built from both category and name, so threads that share both fall into
            // the same count.
            String key = AppClientCallbacks.concatStrings("/", thread.getCategory(), "/", thread.getName());
            increment(counts, key);
        }
        return counts;
    }
}
