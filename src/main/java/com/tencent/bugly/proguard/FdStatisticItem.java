/*
 * Tallies occurrences of string keys for one numeric type. increment bumps both the running total
 * and the per-key count, getItems converts the per-key map into a StatisticEntry list through
 * ItemListConverter, and compareTo orders items by descending total.
 */
package com.tencent.bugly.proguard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FdStatisticItem implements Comparable<FdStatisticItem> {
    public int count;
    public final Map<String, Integer> counts = new HashMap();
    public List<StatisticEntry> items;
    public final int type;

    public FdStatisticItem(int i) {
        this.type = i;
        this.count = 0;
    }

    /**
     * The first sighting of a key ends up storing 1; e.g. increment("a") twice leaves counts {a=2}
     * and count 2.
     */
    public void increment(String str) {
        this.count++;
        Map<String, Integer> map = this.counts;
        Integer num = map.get(str);
        if (num == null) {
            map.put(str, 0);
            num = 0;
        }
        this.counts.put(str, Integer.valueOf(num.intValue() + 1));
    }

    public Map<String, Integer> getCounts() {
        return this.counts;
    }

    /**
     * The list is built on the first call and kept; increments made after that do not rebuild it.
     */
    public List<StatisticEntry> getItems() {
        if (this.items == null) {
            this.items = ItemListConverter.toEntries(this.counts);
        }
        return this.items;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public String toString() {
        return "FdStatisticItem{type=" + this.type + ", count=" + this.count + '}';
    }

    public int getCount() {
        return this.count;
    }

    @Override
    public int compareTo(FdStatisticItem fdStatisticItem) {
        // Reversed subtraction puts larger totals first: with this.count 5 against 3 the result is
        // 3 - 5 = -2, so this item sorts earlier.
        return fdStatisticItem.count - this.count;
    }
}
