/*
 * Runnable whose mode picks its action; mode 0 reduces the saved big-file total by the current
 * sizes of a list of paths.
 */
package com.brilatia.clean;

import android.text.TextUtils;

import app.settings.SettingsManager;

import java.io.File;
import java.util.List;

public final class ScanResultRunnable implements Runnable {
    // 0: 删除后更新保存的大文件总大小
    public final int mode;
    public final Object argument;
    public final Object source;

    /**
     * For mode 0, source must be a List of path strings and argument the BigFileScanner, which is
     * how the two-argument constructor fills them.
     */
    public ScanResultRunnable(Object source, Object argument, int mode) {
        this.mode = mode;
        this.source = source;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                long deletedSize = 0L;
                for (String path : (List<String>) this.source) {
                    deletedSize += new File(path).length();
                }
                long scannedSize = ((BigFileScanner) this.argument).scannedSize.longValue();
                String savedSize = SettingsManager.getPreference("scanned_bigfile_size");
                // A missing file has length 0. Example: saved "5000" and paths totalling 1200
                // bytes give 3800; an empty preference falls back to the scanner's live
                // scannedSize, and a negative result is not saved.
                long remainingSize = (!TextUtils.isEmpty(savedSize) ? Long.parseLong(savedSize) : scannedSize) - deletedSize;
                if (remainingSize >= 0L) {
                    SettingsManager.saveStringAsync("scanned_bigfile_size", "" + remainingSize);
                }
                return;
            }
            default:
                // Modes 1 and 2 were callbacks of the ads SDK's shortened internal classes that
                // R8 merged into this class; nothing in this app constructs them.
                return;
        }
    }

    public ScanResultRunnable(BigFileScanner scanner, List paths) {
        this.mode = 0;
        this.argument = scanner;
        this.source = paths;
    }
}
