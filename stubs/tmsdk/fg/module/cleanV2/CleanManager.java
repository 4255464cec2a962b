// Stand-in for TMSDK (Tencent's cleaner SDK), which no registry serves. It scans external storage
// for itself (no rule server): caches of installed apps, leftovers of uninstalled apps under
// Android/data and Android/obb, APK files, and system junk (log and temp files, thumbnail caches,
// empty folders); cleaning deletes the selected entities' paths.
package tmsdk.fg.module.cleanV2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CleanManager {
    public static final int ERROR_NO_STORAGE = 1;
    public static final int ERROR_BUSY = 2;
    public static final int ERROR_DELETE = 3;

    private static final int MAX_DEPTH = 12;

    private Context context;
    private File root;
    private String language = "en";
    private Object httpHeader;
    private volatile boolean scanning;
    private volatile boolean cancelled;

    public CleanManager() {
    }

    public boolean onCreate(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
        this.root = Environment.getExternalStorageDirectory();
        return true;
    }

    public void onDestroy() {
        cancelled = true;
    }

    /** The scan root; external storage unless set (tests point it at a folder). */
    public void setRootDir(File root) {
        this.root = root;
    }

    public void setHttpHeader(Object header) {
        this.httpHeader = header;
    }

    public String getCurrentLanguage() {
        return language;
    }

    /** The rules are built in and language neutral: the change is taken at once. */
    public boolean changeRuleLanguage(String language, IUpdateCallBack callback) {
        if (language == null || language.isEmpty()) {
            return false;
        }
        this.language = language;
        if (callback != null) {
            callback.updateEnd(0);
        }
        return true;
    }

    /** The rules are built in, so they are always current. */
    public void updateRule(IUpdateCallBack callback) {
        if (callback != null) {
            callback.updateEnd(0);
        }
    }

    public void cancelScan() {
        cancelled = true;
    }

    /**
     * Scans on a worker thread. excludePaths are paths relative to the storage root (like
     * "/Android/data"); log and temp files count as junk once they are older than minJunkAgeMs.
     */
    public boolean scanDisk(final IScanTaskCallBack callback, final Set<String> excludePaths, final long minJunkAgeMs) {
        if (scanning) {
            return false;
        }
        scanning = true;
        cancelled = false;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    scanNow(callback, excludePaths, minJunkAgeMs);
                } finally {
                    scanning = false;
                }
            }
        }, "tmsdk-scan");
        thread.start();
        return true;
    }

    /** The scan itself, on the calling thread. */
    public RubbishHolder scanNow(IScanTaskCallBack callback, Set<String> excludePaths, long minJunkAgeMs) {
        RubbishHolder holder = new RubbishHolder();
        callback.onScanStarted();
        File base = root;
        if (base == null || !base.isDirectory()) {
            callback.onScanError(ERROR_NO_STORAGE, holder);
            return holder;
        }
        Set<String> excludes = excludePaths == null ? Collections.<String>emptySet() : excludePaths;
        PackageManager pm = context == null ? null : context.getPackageManager();

        scanAppFolders(callback, holder, new File(base, "Android/data"), excludes, base, pm, true);
        scanAppFolders(callback, holder, new File(base, "Android/obb"), excludes, base, pm, false);
        if (cancelled) {
            callback.onScanCanceled(holder);
            return holder;
        }

        Junk junk = new Junk();
        walk(callback, base, base, excludes, 0, junk, System.currentTimeMillis() - minJunkAgeMs);
        if (cancelled) {
            callback.onScanCanceled(holder);
            return holder;
        }
        for (File apk : junk.apks) {
            RubbishEntity entity = apkEntity(apk, pm);
            holder.addRubbish(entity);
            callback.onRubbishFound(entity);
        }
        addSystem(callback, holder, junk.logs, "log files");
        addSystem(callback, holder, junk.temps, "temporary files");
        addSystem(callback, holder, junk.thumbnails, "thumbnail caches");
        addSystem(callback, holder, junk.emptyDirs, "empty folders");
        callback.onScanFinished(holder);
        return holder;
    }

    private void scanAppFolders(IScanTaskCallBack callback, RubbishHolder holder, File dir, Set<String> excludes,
                                File base, PackageManager pm, boolean withCache) {
        if (isExcluded(dir, base, excludes)) {
            return;
        }
        File[] apps = dir.listFiles();
        if (apps == null) {
            return;
        }
        for (File app : apps) {
            if (cancelled) return;
            if (!app.isDirectory()) continue;
            String pkg = app.getName();
            callback.onDirectoryChange(app.getAbsolutePath(), 0);
            String label = installedLabel(pm, pkg);
            if (label == null) {
                long size = sizeOf(app);
                if (size > 0) {
                    RubbishEntity entity = new RubbishEntity(RubbishEntity.TYPE_UNINSTALL,
                            list(app.getAbsolutePath()), true, size, pkg, pkg, pkg);
                    holder.addRubbish(entity);
                    callback.onRubbishFound(entity);
                }
            } else if (withCache) {
                File cache = new File(app, "cache");
                long size = sizeOf(cache);
                if (size > 0) {
                    RubbishEntity entity = new RubbishEntity(RubbishEntity.TYPE_INSTALL,
                            list(cache.getAbsolutePath()), true, size, label, pkg, "cache");
                    holder.addRubbish(entity);
                    callback.onRubbishFound(entity);
                }
            }
        }
    }

    private static final class Junk {
        final List<File> apks = new ArrayList<>();
        final List<File> logs = new ArrayList<>();
        final List<File> temps = new ArrayList<>();
        final List<File> thumbnails = new ArrayList<>();
        final List<File> emptyDirs = new ArrayList<>();
    }

    private void walk(IScanTaskCallBack callback, File dir, File base, Set<String> excludes, int depth, Junk junk,
                      long junkBefore) {
        if (cancelled || depth > MAX_DEPTH || isExcluded(dir, base, excludes)) {
            return;
        }
        String rel = relative(dir, base);
        if (rel.equals("/Android/data") || rel.equals("/Android/obb")) {
            return; // covered per app above
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        callback.onDirectoryChange(dir.getAbsolutePath(), children.length);
        if (children.length == 0 && depth > 0) {
            junk.emptyDirs.add(dir);
            return;
        }
        for (File child : children) {
            if (cancelled) return;
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory()) {
                if (name.equals(".thumbnails")) {
                    if (sizeOf(child) > 0) junk.thumbnails.add(child);
                } else {
                    walk(callback, child, base, excludes, depth + 1, junk, junkBefore);
                }
            } else if (name.endsWith(".apk")) {
                junk.apks.add(child);
            } else if (child.lastModified() < junkBefore) {
                if (name.endsWith(".log")) {
                    junk.logs.add(child);
                } else if (name.endsWith(".tmp") || name.endsWith(".temp")) {
                    junk.temps.add(child);
                }
            }
        }
    }

    private void addSystem(IScanTaskCallBack callback, RubbishHolder holder, List<File> files, String description) {
        if (files.isEmpty()) {
            return;
        }
        List<String> paths = new ArrayList<>();
        long size = 0;
        for (File f : files) {
            paths.add(f.getAbsolutePath());
            size += sizeOf(f);
        }
        RubbishEntity entity = new RubbishEntity(RubbishEntity.TYPE_SYSTEM, paths, true, size, description, null,
                description);
        holder.addRubbish(entity);
        callback.onRubbishFound(entity);
    }

    /** An APK is suggested for removal when the same or a newer version of its app is installed. */
    private RubbishEntity apkEntity(File apk, PackageManager pm) {
        String pkg = null;
        String label = apk.getName();
        boolean suggest = false;
        if (pm != null) {
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), 0);
            if (archive != null) {
                pkg = archive.packageName;
                try {
                    PackageInfo installed = pm.getPackageInfo(pkg, 0);
                    suggest = installed.versionCode >= archive.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    suggest = false;
                }
            }
        }
        return new RubbishEntity(RubbishEntity.TYPE_APK, list(apk.getAbsolutePath()), suggest, apk.length(), label,
                pkg, apk.getName());
    }

    private static String installedLabel(PackageManager pm, String pkg) {
        if (pm == null) {
            return null;
        }
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? pkg : label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static boolean isExcluded(File dir, File base, Set<String> excludes) {
        String rel = relative(dir, base);
        for (String ex : excludes) {
            String e = ex.startsWith("/") ? ex : "/" + ex;
            if (rel.equals(e) || rel.startsWith(e + "/")) {
                return true;
            }
        }
        return false;
    }

    private static String relative(File dir, File base) {
        String d = dir.getAbsolutePath();
        String b = base.getAbsolutePath();
        if (d.equals(b)) return "";
        return d.startsWith(b) ? d.substring(b.length()) : d;
    }

    private static List<String> list(String path) {
        List<String> l = new ArrayList<>();
        l.add(path);
        return l;
    }

    public static long sizeOf(File f) {
        if (f == null || !f.exists()) return 0;
        if (f.isFile()) return f.length();
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) total += sizeOf(c);
        }
        return total;
    }

    /** Deletes the selected (status 1) entities on a worker thread; the events reach the callback on the main thread. */
    public boolean cleanRubbish(final RubbishHolder holder, final ICleanTaskCallBack callback) {
        if (holder == null) {
            return false;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        final ICleanTaskCallBack onMain = new ICleanTaskCallBack() {
            @Override
            public void onCleanStarted() {
                main.post(callback::onCleanStarted);
            }

            @Override
            public void onCleanProcessChange(final int percent, final String currentPath) {
                main.post(() -> callback.onCleanProcessChange(percent, currentPath));
            }

            @Override
            public void onCleanCanceled() {
                main.post(callback::onCleanCanceled);
            }

            @Override
            public void onCleanError(final int errorCode) {
                main.post(() -> callback.onCleanError(errorCode));
            }

            @Override
            public void onCleanFinished() {
                main.post(callback::onCleanFinished);
            }
        };
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                cleanNow(holder, onMain);
            }
        }, "tmsdk-clean");
        thread.start();
        return true;
    }

    /** The cleaning itself, on the calling thread. */
    public void cleanNow(RubbishHolder holder, ICleanTaskCallBack callback) {
        callback.onCleanStarted();
        List<RubbishEntity> selected = new ArrayList<>();
        for (RubbishEntity e : holder.allEntities()) {
            if (e.getStatus() == RubbishEntity.STATUS_SELECTED) selected.add(e);
        }
        boolean failed = false;
        for (int i = 0; i < selected.size(); i++) {
            if (cancelled) {
                callback.onCleanCanceled();
                return;
            }
            RubbishEntity entity = selected.get(i);
            String last = null;
            boolean ok = true;
            for (String path : entity.getRubbishKey()) {
                last = path;
                ok &= deleteAll(new File(path));
            }
            if (ok) {
                entity.setStatus(RubbishEntity.STATUS_CLEANED);
                holder.addCleanedSize(entity.getSize());
            } else {
                failed = true;
            }
            callback.onCleanProcessChange((i + 1) * 100 / selected.size(), last);
        }
        if (failed) {
            callback.onCleanError(ERROR_DELETE);
        } else {
            callback.onCleanFinished();
        }
    }

    private static boolean deleteAll(File f) {
        if (!f.exists()) return true;
        boolean ok = true;
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File c : children) ok &= deleteAll(c);
            }
        }
        return f.delete() && ok;
    }
}
