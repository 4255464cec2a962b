/*
 * Finds, reads and installs package files. load scans on a named worker thread and reports through
 * a relay that rereads callback at each report, so the callback can be swapped or cleared
 * mid-scan. parse turns a file into an AssetInfo by its extension and zip contents. installAsset
 * uses that result to copy an XAPK's OBB entries, extract its APKs into the cache, and pass them
 * to commitSession. commitSession streams them into one PackageInstaller session, whose result
 * broadcast reaches a receiver registered on first commit. The static running flag is raised for
 * the span of each install and restored afterwards.
 */
package com.brilatia.aegon.app.assetmanager;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.brilatia.aegon.app.model.AssetInfo;
import com.brilatia.aegon.download.DownloadManager;
import com.brilatia.aegon.download.DownloadTask;
import com.google.gson.Gson;
import com.zendedex.community.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads and installs the packages the store downloads or finds on the device: plain APKs, XAPKs
 * (a zip with manifest.json, the APKs and OBB expansion files) and APKS bundles (a zip of split
 * APKs). Installs go through a PackageInstaller session; OBB files are copied to Android/obb.
 */
public class AssetFileManager {

    private static final String TAG = "AssetFileManager";
    /**
     * The action of every commit's result broadcast; the intent is addressed to this package only.
     */
    public static final String ACTION_INSTALL_RESULT = "com.zendedex.community.action.ASSET_INSTALL_RESULT";
    public static final String EXTRA_SOURCE = "install_source";
    /** Space kept free on top of an asset's size. */
    public static final long RESERVED_SPACE = 50L * 1024 * 1024;

    /** An install is being prepared or committed. */
    public static volatile boolean running;

    /**
     * Created and registered on the application context at most once, by registerResultReceiver
     * under the class lock.
     */
    private static InstallResultReceiver resultReceiver;

    public final Context context;

    /** Told of the local package files that load() finds; read when the scan reports. */
    public volatile AssetLoadCallback callback;

    public AssetFileManager(Context context) {
        this.context = context;
    }

    /** Marks the loader as running; a scan goes on only while it stays so. */
    public void prepare() {
        running = true;
    }

    /**
     * Scans the shared storage (two folder levels deep) for APK, XAPK and APKS files on a worker
     * thread and reports them through callback: onStart, then onAssetsLoaded or onLoadFailed.
     */
    public void load() {
        // Each method copies the field into a local before testing it, so a callback cleared
        // between the null check and the call cannot cause a NullPointerException.
        AssetLoadCallback relay = new AssetLoadCallback() {
            @Override
            public void onStart() {
                AssetLoadCallback target = callback;
                if (target != null) {
                    target.onStart();
                }
            }

            @Override
            public void onAssetsLoaded(ArrayList<AssetInfo> assets) {
                AssetLoadCallback target = callback;
                if (target != null) {
                    target.onAssetsLoaded(assets);
                }
            }

            @Override
            public void onLoadFailed() {
                AssetLoadCallback target = callback;
                if (target != null) {
                    target.onLoadFailed();
                }
            }
        };
        // onStart runs on this worker thread, not on the caller's thread, so a callback that
        // touches views must switch threads itself.
        new Thread(() -> {
            relay.onStart();
            // Only the constructor is called here. The scanner gets the storage root and a
            // SessionState that carries this manager, the relay and an empty list.
            new app.xapk.XApkScanner(Environment.getExternalStorageDirectory().getPath(),
                    new SessionState(this, relay, new ArrayList<AssetInfo>()));
        }, "asset-load").start();
    }

    /** Told that an asset file was deleted. */
    public interface OnBindListener {
        /**
         * The default forwards to onAssetRemoved, so an implementer may override either one;
         * overriding neither ignores deletions.
         */
        default void onAssetDeleted(AssetInfo assetInfo) {
            onAssetRemoved(assetInfo);
        }

        default void onAssetRemoved(AssetInfo assetInfo) {
        }
    }

    public interface OnAssetRemovedListener extends OnBindListener {
    }

    public interface AssetRemovalListener extends OnBindListener {
    }

    // ---- space -----------------------------------------------------------------------------

    /** Free bytes where downloads go. */
    public static long getAvailableSpace(Context context) {
        // Measures the download directory's filesystem.
        File dir = DownloadManager.getInstance(context).getDownloadDir();
        try {
            StatFs stat = new StatFs(dir.getPath());
            // StatFs throws IllegalArgumentException when the path cannot be queried, for example
            // a directory not created yet. getUsableSpace is the fallback, and it returns 0 for a
            // path that names no partition.
            return stat.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return dir.getUsableSpace();
        }
    }

    /** Room for size bytes plus the reserve. */
    public static boolean hasEnoughSpace(Context context, long size) {
        // Negative sizes count as 0. For example, size 100 MiB needs 150 MiB free, and size -1
        // needs only the 50 MiB reserve.
        return getAvailableSpace(context) >= Math.max(0L, size) + RESERVED_SPACE;
    }

    /**
     * This method and the next two are aliases of hasEnoughSpace.
     */
    public static boolean checkSize(Context context, long size) {
        return hasEnoughSpace(context, size);
    }

    public static boolean checkSpace(Context context, long size) {
        return hasEnoughSpace(context, size);
    }

    public static boolean checkStorageSpace(Context context, long size) {
        return hasEnoughSpace(context, size);
    }

    // ---- tasks -----------------------------------------------------------------------------

    /** The task's file is there. */
    public static boolean isAvailable(Context context, DownloadTask task) {
        // isFile is false both for a missing path and for a directory.
        return task != null && task.getDownloadFilePath() != null && new File(task.getDownloadFilePath()).isFile();
    }

    /** The task finished and its file can be installed. */
    public static boolean canInstall(Context context, DownloadTask task) {
        // A task with no asset record counts as installable; otherwise the asset's isInstallable
        // decides.
        return task != null && task.isSuccess() && isAvailable(context, task)
                && (task.getAsset() == null || task.getAsset().isInstallable());
    }

    // ---- reading ---------------------------------------------------------------------------

    public AssetInfo readAssetInfo(File file, boolean loadIcon) {
        // This method and the next two are aliases of parse that use this manager's context.
        return parse(context, file, loadIcon);
    }

    public AssetInfo parseAssetInfo(File file, boolean loadIcon) {
        return parse(context, file, loadIcon);
    }

    public AssetInfo loadAssetInfo(File file, boolean loadIcon) {
        return parse(context, file, loadIcon);
    }

    public static AssetInfo getAssetInfo(Context context, String path) {
        // A null path gives null instead of a NullPointerException from the File constructor.
        return path == null ? null : parse(context, new File(path), false);
    }

    /** What the file installs, or null when it is no package. */
    static AssetInfo parse(Context context, File file, boolean loadIcon) {
        if (file == null || !file.isFile()) {
            return null;
        }
        // Locale.ROOT keeps ".APK" matching ".apk" under every device locale, including those with
        // special case rules.
        String name = file.getName().toLowerCase(Locale.ROOT);
        AssetInfo info = new AssetInfo();
        info.filePath = file.getAbsolutePath();
        info.size = file.length();
        info.lastModified = file.lastModified();
        if (name.endsWith(".apk")) {
            PackageManager pm = context.getPackageManager();
            // Flags 0 request no extra data. The result is null when the file is not a parsable
            // APK, and parse then gives null.
            PackageInfo pi = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
            if (pi == null) {
                return null;
            }
            info.type = AssetInfo.TYPE_APK;
            info.packageName = pi.packageName;
            info.versionName = pi.versionName;
            info.versionCode = pi.versionCode;
            ApplicationInfo ai = pi.applicationInfo;
            if (ai != null) {
                // An archive's ApplicationInfo has no source paths set. Pointing both at the file
                // lets loadLabel and loadIcon read the APK's own resources.
                ai.sourceDir = file.getAbsolutePath();
                ai.publicSourceDir = file.getAbsolutePath();
                CharSequence label = ai.loadLabel(pm);
                info.label = label == null ? pi.packageName : label.toString();
                if (loadIcon) {
                    info.icon = ai.loadIcon(pm);
                }
            } else {
                info.label = pi.packageName;
            }
            return info;
        }
        // Every file name other than .apk is tried as a zip, whatever its extension.
        try (ZipFile zip = new ZipFile(file)) {
            ZipEntry manifestEntry = zip.getEntry("manifest.json");
            if (manifestEntry != null) {
                AssetManifest manifest;
                try (InputStreamReader reader = new InputStreamReader(zip.getInputStream(manifestEntry), StandardCharsets.UTF_8)) {
                    manifest = new Gson().fromJson(reader, AssetManifest.class);
                }
                if (manifest == null || TextUtils.isEmpty(manifest.PackageName)) {
                    return null;
                }
                info.hasManifest = true;
                // Even with a manifest, a name ending in .apks marks an APKS; any other name marks
                // an XAPK.
                info.type = name.endsWith(".apks") ? AssetInfo.TYPE_APKS : AssetInfo.TYPE_XAPK;
                info.packageName = manifest.PackageName;
                info.label = TextUtils.isEmpty(manifest.Label) ? manifest.PackageName : manifest.Label;
                info.versionName = manifest.VersionName;
                try {
                    // The manifest holds VersionCode as text. For example, " 42 " becomes 42,
                    // while a null or non-numeric value falls through the catch to 0.
                    info.versionCode = Integer.parseInt(manifest.VersionCode.trim());
                } catch (RuntimeException ignored) {
                    info.versionCode = 0;
                }
                // True only when Expansions has at least one element.
                info.isInstallXapkObb = manifest.Expansions != null && !manifest.Expansions.isEmpty();
                return info;
            }
            // A zip with no manifest but at least one APK entry is an APKS. Its packageName and
            // label stay null.
            if (!apkEntries(zip).isEmpty()) {
                info.type = AssetInfo.TYPE_APKS;
                return info;
            }
        } catch (IOException | RuntimeException e) {
            // An unreadable zip or bad manifest JSON (Gson throws runtime exceptions) is logged,
            // and parse returns null.
            Log.w(TAG, "not a package: " + file, e);
        }
        return null;
    }

    static List<ZipEntry> apkEntries(ZipFile zip) {
        List<ZipEntry> list = new ArrayList<>();
        Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry e = entries.nextElement();
            // Keeps files ending in .apk at any depth, case-insensitively, and drops any name
            // containing "..".
            if (!e.isDirectory() && e.getName().toLowerCase(Locale.ROOT).endsWith(".apk") && !e.getName().contains("..")) {
                list.add(e);
            }
        }
        return list;
    }

    // ---- installing ------------------------------------------------------------------------

    public static boolean installApk(Context context, String path, String packageName, String source, boolean isApks) {
        // Only the type string "OBB" changes installAsset's behaviour, so APK and APKS install the
        // same way.
        return installAsset(context, path, isApks ? "APKS" : "APK", source);
    }

    public static boolean installDownloadedFile(Context context, String path, String packageName, String source, boolean isApks) {
        return installApk(context, path, packageName, source, isApks);
    }

    public static boolean installFile(Context context, String path, String source) {
        return installAsset(context, path, "APK", source);
    }

    public static boolean installFile(Context context, String path, String type, String source) {
        return installAsset(context, path, type, source);
    }

    public static boolean install(Context context, String path, String source) {
        return installAsset(context, path, "APK", source);
    }

    public static boolean installFromPath(Context context, String path, String type, String source) {
        return installAsset(context, path, type, source);
    }

    public static boolean installWithStats(Context context, String path, String type, String source) {
        return installAsset(context, path, type, source);
    }

    public static boolean startInstall(Context context, String path, String type, String source) {
        return installAsset(context, path, type, source);
    }

    /** A patched build (already merged into an APK by the patch step) installs like any APK. */
    public static boolean installPatch(Context context, String path, String type, String source) {
        // Forcing "APK" means a patch path can never take the OBB-only branch.
        return installAsset(context, path, "APK", source);
    }

    /**
     * Installs the package file at path. type "OBB" only copies an XAPK's expansion files;
     * any other type installs every APK of the file (copying an XAPK's OBB files first).
     * False when the file is no package or the session could not be committed.
     */
    public static boolean installAsset(Context context, String path, String type, String source) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        File file = new File(path);
        AssetInfo info = parse(context, file, false);
        if (info == null) {
            return false;
        }
        // Restoring the saved value means an install that overlaps another leaves the flag true
        // when it finishes.
        boolean wasRunning = running;
        running = true;
        try {
            if (AssetInfo.TYPE_APK.equals(info.type)) {
                if ("OBB".equalsIgnoreCase(type)) {
                    // A plain APK has no expansion files, so an OBB-only request reports false.
                    return false;
                }
                List<File> apks = new ArrayList<>();
                apks.add(file);
                return commitSession(context, info.packageName, apks, source);
            }
            // The package name names the cache folder, so names with ".." or "/" are refused. A
            // manifest-less APKS has a null name, which gives the folder xapk/null.
            if (info.packageName != null && (info.packageName.contains("..") || info.packageName.contains("/"))) {
                return false;
            }
            File work = new File(context.getCacheDir(), "xapk/" + info.packageName);
            // Files left from an earlier extraction are removed so that stale splits are not
            // committed with the new ones.
            deleteRecursively(work);
            work.mkdirs();
            List<File> apks = new ArrayList<>();
            try (ZipFile zip = new ZipFile(file)) {
                if (info.hasManifest) {
                    // OBB files are copied on both the OBB-only path and the full install path,
                    // before any APK is extracted.
                    copyObbs(context, zip, info.packageName);
                }
                if ("OBB".equalsIgnoreCase(type)) {
                    // Reports whether the manifest listed expansions, not whether any file was
                    // actually copied.
                    return info.isInstallXapkObb;
                }
                for (ZipEntry entry : apkEntries(zip)) {
                    // Only the entry's last path segment is kept. For example,
                    // "splits/config.en.apk" becomes work/config.en.apk, and two entries with the
                    // same base name overwrite each other.
                    File out = new File(work, new File(entry.getName()).getName());
                    try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                        copy(in, os);
                    }
                    apks.add(out);
                }
            }
            // With no APK extracted, this returns false without opening a session.
            return !apks.isEmpty() && commitSession(context, info.packageName, apks, source);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "install failed: " + path, e);
            return false;
        } finally {
            running = wasRunning;
        }
    }

    /** Copies the XAPK's expansion files to their install_path (under external storage). */
    static void copyObbs(Context context, ZipFile zip, String packageName) throws IOException {
        // This method is only called when hasManifest is set, and that flag is set only after
        // parse found this entry.
        ZipEntry manifestEntry = zip.getEntry("manifest.json");
        AssetManifest manifest;
        try (InputStreamReader reader = new InputStreamReader(zip.getInputStream(manifestEntry), StandardCharsets.UTF_8)) {
            manifest = new Gson().fromJson(reader, AssetManifest.class);
        }
        if (manifest == null || manifest.Expansions == null) {
            return;
        }
        File root = Environment.getExternalStorageDirectory();
        for (ExpansionInfo expansion : manifest.Expansions) {
            if (expansion == null || TextUtils.isEmpty(expansion.File) || expansion.File.contains("..")) {
                continue;
            }
            ZipEntry entry = zip.getEntry(expansion.File);
            if (entry == null) {
                continue;
            }
            // With no usable InstallPath, package com.example.game and File "obb/main.7.obb"
            // resolve to Android/obb/com.example.game/main.7.obb.
            String installPath = TextUtils.isEmpty(expansion.InstallPath) || expansion.InstallPath.contains("..")
                    ? "Android/obb/" + packageName + "/" + new File(expansion.File).getName()
                    : expansion.InstallPath;
            // File(parent, child) joins the two paths, so a leading "/" in InstallPath still lands
            // under the storage root.
            File target = new File(root, installPath);
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // An existing file at the target is overwritten.
            try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(target)) {
                copy(in, os);
            }
        }
    }

    /** Writes the APKs into one PackageInstaller session and commits it. */
    static boolean commitSession(Context context, String packageName, List<File> apks, String source) throws IOException {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        // MODE_FULL_INSTALL means the written files make up the whole package, not an addition to
        // the installed one.
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        if (packageName != null) {
            params.setAppPackageName(packageName);
        }
        int sessionId = installer.createSession(params);
        try (PackageInstaller.Session session = installer.openSession(sessionId)) {
            for (File apk : apks) {
                try (InputStream in = new FileInputStream(apk);
                     OutputStream out = session.openWrite(apk.getName(), 0, apk.length())) {
                    copy(in, out);
                    // Makes sure the written bytes are persisted before the session is committed.
                    session.fsync(out);
                }
            }
            // Registered before commit so that the result broadcast always has a receiver.
            registerResultReceiver(context);
            Intent intent = new Intent(ACTION_INSTALL_RESULT).setPackage(context.getPackageName());
            intent.putExtra(EXTRA_SOURCE, source);
            // From Android 12 a PendingIntent must declare its mutability. It must be mutable so
            // the installer can add the status extras to it.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            // Using sessionId as the request code gives each commit its own PendingIntent. With a
            // shared code, FLAG_UPDATE_CURRENT would overwrite the extras of a pending one.
            PendingIntent pending = PendingIntent.getBroadcast(context, sessionId, intent, flags);
            session.commit(pending.getIntentSender());
            // True means the session was committed; the install's outcome arrives later through
            // the broadcast.
            return true;
        } catch (IOException | RuntimeException e) {
            // Abandoning releases the staged data. The rethrow lets installAsset log the error and
            // return false.
            installer.abandonSession(sessionId);
            throw e;
        }
    }

    /**
     * Synchronized so that concurrent commits register only one receiver.
     */
    private static synchronized void registerResultReceiver(Context context) {
        if (resultReceiver != null) {
            return;
        }
        resultReceiver = new InstallResultReceiver();
        Context app = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(ACTION_INSTALL_RESULT);
        // RECEIVER_NOT_EXPORTED exists from Android 13 on; it stops other apps from delivering
        // this action to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(resultReceiver, filter);
        }
    }

    /** Starts the system's confirmation when the session asks the user, and logs the outcome. */
    static final class InstallResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no status extra is treated as a failure.
            int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                // This status carries the system's confirmation screen. NEW_TASK is required
                // because a receiver's context is not an activity.
                Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                if (confirm != null) {
                    confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(confirm);
                }
                return;
            }
            // Every status other than pending user action is only logged.
            Log.i(TAG, "install " + intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME) + " from "
                    + intent.getStringExtra(EXTRA_SOURCE) + ": " + status + " "
                    + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
        }
    }

    // ---- files -----------------------------------------------------------------------------

    /** Asks before deleting the asset's file; the listener hears of a deletion. */
    public static void showDeleteDialog(Context context, OnBindListener listener, AssetInfo assetInfo) {
        // The dialog needs an activity context with an AppCompat theme.
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.delete) + " " + (assetInfo.label == null ? "" : assetInfo.label) + "?")
                .setPositiveButton(android.R.string.ok, new DeleteFileClickListener(context, listener, assetInfo))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        // 64 KiB is copied per read.
        byte[] buffer = new byte[64 * 1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Children are deleted before the parent, since File.delete fails on a non-empty directory.
     * Failures are ignored, and a missing file is a no-op.
     */
    static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
