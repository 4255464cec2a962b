/*
 * Reports feature support; this check always answers true.
 */
package com.tencent.bugly.proguard;

public class SwitchHelper {
    public static boolean isSupported() {
        return true;
    }
}
