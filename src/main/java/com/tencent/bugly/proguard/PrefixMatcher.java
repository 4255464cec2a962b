package com.tencent.bugly.proguard;

// Matches values that start with any of the given prefixes.
public class PrefixMatcher extends PatternRule {
    // Array to hold prefixes used for matching.
    public final String[] prefixes;

    public PrefixMatcher(int priority, String... prefixes) {
        super(priority);
        this.prefixes = prefixes;
    }

    @Override
    public boolean matches(String value) {
        // Returns true on the first matching prefix. An empty prefixes array never matches, while
        // an empty-string prefix matches every value.
        for (String prefix : prefixes) {
            if (value.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
