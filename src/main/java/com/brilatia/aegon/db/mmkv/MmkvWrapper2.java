/*
 * Holds one process-wide key-value store wrapper, created lazily by get(), and migrates the old
 * user-setting preferences into it once. copyOldUserSettingSp checks a stored marker key. Without
 * that marker, a background thread copies the String and Boolean preference entries, then writes
 * the marker and raises isCopySpFinished, a flag shared with that thread. envCheck separately
 * confirms that a marker file under the app's files directory exists or can be created.
 */
package com.brilatia.aegon.db.mmkv;

import android.content.Context;

import com.brilatia.aegon.utils.AppLogger;
import app.file.utils.FileSystemUtils;
import com.community.application.CommunityApplicationLike;

import app.globals.AppBootstrap;

import java.util.Objects;

import app.shell.ShellSettings;

import java.io.File;
import java.util.Map;
import java.util.Set;

public final class MmkvWrapper2 {
    private static final String SWITCH_IS_ON = "1";
    public static final String TAG = "MMKVWrapper";
    /**
     * Volatile so that the double-checked locking in get() hands other threads the fully
     * constructed instance.
     */
    private static volatile MmkvWrapper2 mInstance = null;
    /**
     * Set by the copy thread and read by other threads, so volatile makes the update visible
     * without locking; it stays false when the old preferences were empty.
     */
    private volatile boolean isCopySpFinished = false;

    public static void markCopySpFinished(MmkvWrapper2 mmkvWrapper2) {
        mmkvWrapper2.isCopySpFinished = true;
    }

    private void copyOldUserSettingSp(Context context) {
        // A true marker means an earlier run finished the copy, so the flag is raised and no
        // thread is started.
        if (decodeBool("mmkv_copy_sp_succeed")) {
            AppLogger.log();
            this.isCopySpFinished = true;
            return;
        }
        // copies the old user-setting preferences into MMKV on a background thread
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                System.currentTimeMillis();
                Map<String, ?> all = ShellSettings.getUserSettingSp(context).getAll();
                boolean empty = all == null || all.isEmpty();
                if (!empty) {
                    // Only String and Boolean values are copied; entries of any other type, such
                    // as ints or longs, are skipped without notice.
                    for (Map.Entry<String, ?> entry : all.entrySet()) {
                        Object value = entry.getValue();
                        if (value instanceof String) {
                            MmkvWrapper2.this.encode(entry.getKey(), (String) value);
                        } else if (value instanceof Boolean) {
                            MmkvWrapper2.this.encode(entry.getKey(), ((Boolean) value).booleanValue());
                        }
                    }
                    // The marker is written only after the loop has encoded every entry, so a copy
                    // that stops partway leaves no marker and is not treated as done.
                    MmkvWrapper2.this.encode("mmkv_copy_sp_succeed", true);
                    markCopySpFinished(MmkvWrapper2.this);
                    System.currentTimeMillis();
                    AppLogger.log();
                    return;
                }
                // With no old entries, neither the marker nor the finished flag is set.
                AppLogger.log();
            }
        }, "mmkvCopy-Thread");
        // Priority 5 equals Thread.NORM_PRIORITY.
        thread.setPriority(5);
        thread.start();
    }

    public static MmkvWrapper2 get() {
        // The first, unlocked check avoids synchronizing once the instance exists; the second
        // check inside the lock stops two racing threads from each creating one.
        if (mInstance == null) {
            synchronized (MmkvWrapper2.class) {
                if (mInstance == null) {
                    mInstance = new MmkvWrapper2();
                }
            }
        }
        return mInstance;
    }

    public boolean containsKey(String key) {
        return false;
    }

    public boolean decodeBool(String key) {
        return false;
    }

    public byte[] decodeBytes(String key) {
        return null;
    }

    public Set<String> decodeStrignSet(String key) {
        return null;
    }

    public String decodeString(String key) {
        return null;
    }

    public boolean encode(String key, Set<String> set) {
        return false;
    }

    public boolean encode(String key, boolean value) {
        return false;
    }

    public boolean encode(String key, byte[] bytes) {
        return false;
    }

    public boolean isMMKVReady() {
        return false;
    }

    public boolean encode(String key, String value) {
        return false;
    }

    public void removeValueForKey(String key) {
    }

    private boolean envCheck() {
        int initState = AppBootstrap.initState;
        Context context = CommunityApplicationLike.Companion.getApplication();
        // Throws NullPointerException if the application instance is not available yet.
        Objects.requireNonNull(context);
        boolean created;
        // Builds the path <filesDir>/mmkv/envCheck; a file that already exists counts as success
        // without creating anything.
        File file = new File(context.getFilesDir().getAbsolutePath() + "/mmkv/envCheck");
        try {
            if (file.exists()) {
                created = true;
            } else {
                // The mmkv directory is created first because createNewFile fails when the parent
                // directory is missing.
                if (!file.getParentFile().exists()) {
                    FileSystemUtils.ensureDir(file.getParentFile());
                }
                created = file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            created = false;
        }
        return created;
    }
}
