/*
 * Groups integer error code constants under one deprecated interface.
 */
package com.tencent.bugly.proguard;

@Deprecated
public interface ErrorCodes {
    public static final int CODE_101_PRIMARY = 101;
    public static final int CODE_101_ALIAS = 101;

    public static final int CODE_102 = 102;

    public static final int CODE_158 = 158;
}
