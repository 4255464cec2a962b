/*
 * Copies each map entry into a list, reading a null count as zero, then sorts that list by count.
 */
package com.tencent.bugly.proguard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Turns a name-to-count map into entries, most counted first. */
public final class ItemListConverter {
    private ItemListConverter() {
    }

    /**
     * counts must not be null; an empty map gives an empty list.
     */
    public static List<StatisticEntry> toEntries(Map<String, Integer> counts) {
        List<StatisticEntry> entries = new ArrayList<>(counts.size());
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            entries.add(new StatisticEntry(entry.getKey(), entry.getValue() == null ? 0 : entry.getValue()));
        }
        // The arguments are swapped for highest-first order, and the stable sort keeps equal
        // counts in map order.
        Collections.sort(entries, (a, b) -> Integer.compare(b.count, a.count));
        return entries;
    }
}
