/*
 * Reads the ART runtime's cumulative garbage-collection count as text.
 */
package com.tencent.bugly.proguard;

import android.os.Debug;

public final class RuntimeGcStats {

    public static String getGcCount() {
        return Debug.getRuntimeStat("art.gc.gc-count");
    }
}
