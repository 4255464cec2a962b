/*
 * Contract for checks that expose a numeric limit and test input strings.
 */
package com.tencent.bugly.proguard;

public interface ConfigChecker {
    int getLimit();

    boolean matches(String input);
}
