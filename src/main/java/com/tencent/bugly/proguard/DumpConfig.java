package com.tencent.bugly.proguard;

/**
 * The options that one heap dump is taken with.
 */
public class DumpConfig {
}
