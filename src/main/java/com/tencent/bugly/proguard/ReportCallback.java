/*
 * Single-method callback that receives an int, a string and a list of ReportRecord objects.
 */
package com.tencent.bugly.proguard;

import java.util.List;

public interface ReportCallback {
    void onResult(int i, String str, List<ReportRecord> list);
}
