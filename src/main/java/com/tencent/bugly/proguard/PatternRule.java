package com.tencent.bugly.proguard;

/** A rule that matches strings; rules with a higher priority are tried first. */
public abstract class PatternRule implements Comparable<PatternRule> {
    public final int priority;

    public PatternRule(int priority) {
        this.priority = priority;
    }

    public abstract boolean matches(String value);

    @Override
    public int compareTo(PatternRule other) {
        return Integer.compare(other.priority, priority);
    }
}
