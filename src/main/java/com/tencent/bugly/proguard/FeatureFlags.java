package com.tencent.bugly.proguard;

/**
 * Interface fields are implicitly public static final, so callers compile this constant in
 * directly.
 */
public interface FeatureFlags {
    // Flag indicating whether the feature is enabled or disabled
    boolean ENABLED_FLAG = false;
}
