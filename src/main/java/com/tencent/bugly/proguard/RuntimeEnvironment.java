package com.tencent.bugly.proguard;

/**
 * Switches of the memory monitor's runtime: forkDumperOnly keeps heap dumps to the forking dumper.
 */
public final class RuntimeEnvironment {
    public static volatile boolean forkDumperOnly;

    private RuntimeEnvironment() {
    }

    public static boolean useForkDumperOnly() {
        return forkDumperOnly;
    }
}
