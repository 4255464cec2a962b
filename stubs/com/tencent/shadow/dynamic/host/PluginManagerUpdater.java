/* Stand-in for Tencent Shadow (com.tencent.shadow), which no registry serves: a plugin engine is not
 * rebuilt here; finds the plugin manager apk. */
package com.tencent.shadow.dynamic.host;

import java.io.File;
import java.util.concurrent.Future;

public interface PluginManagerUpdater {
    /** The newest plugin manager apk on the device, or null when there is none. */
    File getLatest();

    /** Fetches a newer apk if one is available. */
    Future<File> update();
}
