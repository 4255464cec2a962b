/*
 * Base for named sample configs: it declares shared JSON key names, and each subclass must return
 * its name.
 */
package com.tencent.bugly.proguard;

public abstract class SampleConfigBase extends BaseConfig {
    public static final String KEY_ATTA = "atta";
    public static final String KEY_CRASH = "crash";
    public static final String KEY_FEATURES = "features";
    public static final String KEY_SAMPLE_RATIO = "sample_ratio";

    public abstract String getName();
}
