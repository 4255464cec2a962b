package app.file.utils;

import android.os.StatFs;

import java.util.Locale;

/** Free space of storage volumes, and sizes as text. */
public final class StorageHelper {
    private StorageHelper() {
    }

    /** Free bytes of the volume holding path that an app may use; 0 when it cannot be read. */
    public static long availableBytes(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public static long getAvailableSize(String path) {
        return availableBytes(path);
    }

    /** Bytes as "512 B", "1.5 KB", "2.0 MB" or "1.2 GB" (one decimal). */
    public static String formatSize(long size) {
        if (size < 1024L) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024.0 && unit < units.length - 1) {
            value /= 1024.0;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
