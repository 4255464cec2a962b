/* Stand-in for AgentWeb (com.just.agentweb), which no registry serves: its file-path helper, under
 * the shortened name the app calls. */
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public final class e_2 {

    /** The directory for a web view's geolocation, database and app cache files; made if missing. */
    public static String a(Context context) {
        File dir = new File(context.getCacheDir(), "webview");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
