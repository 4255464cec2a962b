/*
 * Looks up two leak-related entries by name in the shared PluginConfigs registry and casts each
 * entry's config to its concrete config class.
 */
package com.tencent.bugly.proguard;

public class LeakConfigs {
    public static final float MAX_RATIO_PERCENT = 100.0f;
    public static MemoryCeilingConfig getHprofCeilingConfig() {
        return (MemoryCeilingConfig) getHprofCeilingItem().config;
    }

    public static PluginConfigs.Entry getHprofCeilingItem() {
        return PluginConfigs.Holder.INSTANCE.getConfig("java_memory_ceiling_hprof");
    }

    /**
     * Turns the stored percent into a fraction, so a ceilingPercent of 80 gives 0.8.
     */
    public static float getHprofCeilingRatio() {
        return getHprofCeilingConfig().ceilingPercent / 100.0f;
    }

    public static ActivityLeakConfig getActivityLeakConfig() {
        return (ActivityLeakConfig) getActivityLeakItem().config;
    }

    public static PluginConfigs.Entry getActivityLeakItem() {
        return PluginConfigs.Holder.INSTANCE.getConfig("activity_leak");
    }
}
