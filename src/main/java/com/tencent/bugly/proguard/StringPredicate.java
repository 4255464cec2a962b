/*
 * Single-method test deciding whether a given string is accepted.
 */
package com.tencent.bugly.proguard;

public interface StringPredicate {
    boolean test(String value);
}
