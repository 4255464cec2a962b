package com.tencent.bugly.proguard;

/** One name and how many times it was counted. */
public class StatisticEntry {
    public final String name;
    public final int count;

    public StatisticEntry(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public String toString() {
        return name + ":" + count;
    }
}
