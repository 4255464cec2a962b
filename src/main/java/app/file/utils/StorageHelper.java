package app.file.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.brilatia.aegon.utils.io.StorageBean;

import java.io.File;
import java.util.ArrayList;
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

    /**
     * The storage volumes this app can write to (primary first), one per app-specific external
     * files folder: the volume's root path, its mount state and whether it is removable.
     */
    public static ArrayList<StorageBean> getStorageList(Context context) {
        ArrayList<StorageBean> list = new ArrayList<>();
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null) {
            return list;
        }
        for (File dir : dirs) {
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int index = path.indexOf("/Android/");
            String root = index > 0 ? path.substring(0, index) : path;
            boolean removable;
            try {
                removable = Environment.isExternalStorageRemovable(dir);
            } catch (IllegalArgumentException e) {
                removable = false;
            }
            list.add(new StorageBean(root, Environment.getExternalStorageState(dir), removable));
        }
        return list;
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
