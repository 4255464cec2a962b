/* Stand-in for the TopOn ads SDK (com.brilano.sdk), which no registry serves: an ad service is not
 * rebuilt here; no ad is ever loaded or shown, and every request ends in a no-fill error.
 * SDK set-up: remembers the app id. */
package com.brilano.sdk.core.api;

import android.content.Context;
import android.util.Log;

public final class ATSDK {
    private static volatile String appId;

    private ATSDK() {
    }

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
    }

    public static boolean isInited() {
        return appId != null;
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }

    /** Logs whether the SDK was set up. */
    public static void integrationChecking(Context context) {
        Log.i("ATSDK", "integration: inited=" + isInited() + ", no ad networks");
    }
}
