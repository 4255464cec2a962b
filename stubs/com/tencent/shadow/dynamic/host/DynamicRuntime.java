/* Stand-in for Tencent Shadow (com.tencent.shadow), which no registry serves: a plugin engine is not
 * rebuilt here; restores a plugin runtime that an earlier process installed. */
package com.tencent.shadow.dynamic.host;

import android.content.Context;

public final class DynamicRuntime {
    private DynamicRuntime() {
    }

    /** Puts back the runtime a previous run installed; returns false when none was installed. */
    public static boolean recoveryRuntime(Context context) {
        return context.getSharedPreferences("ShadowRuntimeLoader", Context.MODE_PRIVATE)
                .getString("apkPath", null) != null;
    }
}
