/*
 * Holds a shared Logger tagged AppStatusNoticeUtils and a static enabled flag that starts false.
 */
package app.globals;

import logging.LogTags;
import logging.Logger;

public final class AppStatusNoticeUtils {

    public static final Logger LOG;
    public static boolean enabled;

    static {
        String tag = LogTags.DEFAULT_TAG;
        LOG = new Logger("AppStatusNoticeUtils");
        enabled = false;
    }
}
