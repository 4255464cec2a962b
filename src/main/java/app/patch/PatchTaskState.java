/*
 * Mutable state for one patch download task. It holds counters, start, cancel and error fields,
 * patch and statistics info, and ad and extra values that are passed on to later requests.
 */
package app.patch;

import com.brilatia.aegon.apkpatch.PatchUpdateInfo;
import com.brilatia.aegon.statistics.datong.element.DTStatInfo;

public final class PatchTaskState {
    public int count = 0;
    public boolean started = false;
    public boolean cancelled = false;
    public int errorCode = 0;
    public boolean enabled = true;
    public int state = 0;
    public PatchUpdateInfo patchInfo;
    public DTStatInfo statInfo;
    /** An ad download: copied into the detail request (GetAppDetailV1Req.ad / adSourceType). */
    public boolean ad;
    public int adSourceType;
    /** Copied into the download task (DownloadTask.Builder.extraData). */
    public String extraData;
    public final int level;

    /**
     * Creates a single-level task, for which isMulti returns false.
     */
    public static PatchTaskState create() {
        return new PatchTaskState(1);
    }

    public PatchTaskState(int level) {
        // Levels of zero or below clamp to 0, so -3 gives 0 and 2 stays 2; isMulti is true only
        // from 2 upward.
        this.level = level <= 0 ? 0 : level;
    }

    public final boolean isMulti() {
        return level > 1;
    }
}
