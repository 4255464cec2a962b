/*
 * Utility methods for files on Android storage. They resolve paths under external storage, copy,
 * delete and measure files and directory trees, and choose a download directory from storage
 * permission and a saved preference. They also turn content, document and file Uris into paths,
 * map file-provider paths onto external storage, and copy a Uri's bytes into a cache install
 * folder. exists and ensureDir are the guards the other methods use, and getPathFromUri uses
 * MediaUriResolver.queryDataColumn for provider lookups. All methods are static; the only shared
 * state is the two constants.
 */
package app.file.utils;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.h_2;
import com.brilatia.aegon.helper.prefs.AppPreferences;
import com.brilatia.aegon.helper.prefs.PrefsEditor;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.utils.PermissionDialogHelper;
import com.brilatia.aegon.utils.io.StorageBean;
import com.community.application.CommunityApplicationLike;

import logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import kotlin.io.ByteStreamsKt;
import text.StringUtils;

public final class FileSystemUtils {

    /**
     * Computed once at class load; resolveStoragePath joins relative paths onto it.
     */
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final Logger logger = new Logger("FsUtils");

    /**
     * A path containing "storage/emulated" anywhere is returned unchanged. Any other path is
     * treated as relative to external storage, so "Download/a.apk" becomes externalStoragePath +
     * "/Download/a.apk". path must be non-null.
     */
    public static String resolveStoragePath(String path) {
        if (path.contains("storage/emulated")) {
            return path;
        }
        return new File(externalStoragePath, path).getAbsolutePath();
    }


    /**
     * Copies source into targetDir under its own name, recursing into directories, so copying
     * /a/pics into /b gives /b/pics/... It returns silently when source is missing or targetDir
     * can't be created. A file that fails to copy is only printed and skipped, so a partial copy
     * is possible.
     */
    public static void copyRecursive(File targetDir, File source) {
        if (!exists(source)) {
            return;
        }
        ensureDir(targetDir);
        if (!exists(targetDir)) {
            return;
        }
        if (source.isDirectory()) {
            File childDir = new File(targetDir, source.getName());
            ensureDir(childDir);
            File[] children = source.listFiles();
            // listFiles returns null on an I/O error; the copied directory is then left empty.
            if (children != null) {
                for (File child : children) {
                    copyRecursive(childDir, child);
                }
            }
        } else if (source.isFile()) {
            try {
                h_2.f(new File(targetDir, source.getName()), new FileInputStream(source));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Returns the directory ZendeDex/fileName under external storage and creates both levels;
     * fileName becomes a directory, not a file. It returns null when the storage state isn't
     * "mounted" or either level can't be created.
     */
    public static File getBuffDir(String fileName) {
        File tmpFile = null;
        if (Environment.getExternalStorageState().equals("mounted")) {
            tmpFile = new File(Environment.getExternalStorageDirectory(), "ZendeDex");
            tmpFile = ensureDir(tmpFile);
        }
        if (tmpFile != null) {
            tmpFile = new File(tmpFile, fileName);
            tmpFile = ensureDir(tmpFile);
        }
        return tmpFile;
    }

    /**
     * The result of mkdirs is ignored; the exists check afterwards decides. That check returns the
     * same File even when it exists as a regular file rather than a directory. Null input gives
     * null.
     */
    public static File ensureDir(File file) {
        if (file != null) {
            if (!file.exists()) {
                file.mkdirs();
            }
            return file.exists() ? file : null;
        }
        return null;
    }

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory. Null or missing files are no-ops, and delete failures are ignored.
     */
    public static void deleteRecursive(File file) {
        if (file != null && file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null && children.length > 0) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
            file.delete();
            return;
        } else if (file != null && file.exists()) {
            file.delete();
        }
    }

    public static boolean exists(File file) {
        return (file != null) && file.exists();
    }

    /**
     * False for null or "" without touching the file system.
     */
    public static boolean isPathExists(String str) {
        return !TextUtils.isEmpty(str) && FileSystemUtils.exists(new File(str));
    }


    /**
     * With storage permission, a download_position preference of 0 picks the public Downloads
     * directory. Any other value indexes StorageHelper's storage list and uses
     * <root>/Android/data/.../download on that volume, creating it if needed. For example,
     * position 1 with a second root of /storage/sd gives /storage/sd/Android/data/.../download.
     * With permission the result is null when the index is out of range, the root is empty or
     * creation fails; there is no fallback. Without permission the app's external "download" files
     * directory is used, or null on any Throwable.
     */
    public static File getDownloadDir() {
        boolean hasPermission = PermissionDialogHelper.hasStoragePermission();
        File file = null;
        if (hasPermission) {
            Application application = CommunityApplicationLike.Companion.getApplication();
            PrefsEditor prefs = new AppPreferences(application);
            if (prefs.getInt2(0, "download_position") == 0) {
                File publicDownloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (publicDownloads != null) {
                    file = publicDownloads;
                }
            } else {
                ArrayList<StorageBean> storages = StorageHelper.getStorageList(CommunityApplicationLike.Companion.getApplication());
                if (storages != null) {
                    int position = prefs.getInt2(0, "download_position");
                    if (storages.size() > position) {
                        String root = storages.get(position).getPath();
                        if (!TextUtils.isEmpty(root)) {
                            String path = StringUtils.concat(root, "/Android/data/com.brilatia.aegon/download");
                            File downloadDir = new File(path);
                            // mkdirs is only attempted when the directory is missing; an existing
                            // one is used as-is.
                            if (downloadDir.exists() || downloadDir.mkdirs()) {
                                file = downloadDir;
                            }
                        }
                    }
                }
            }
            return file;
        }
        try {
            file = CommunityApplicationLike.Companion.getContext().getExternalFilesDir("download");
        } catch (Throwable throwable) {
        }
        return file;
    }

    /**
     * Only builds the path and creates no file; null when getDownloadDir gives null.
     */
    public static String getDownloadPath(String fileName) {
        File file = FileSystemUtils.getDownloadDir();
        file = file == null ? null : new File(file, fileName);
        if (file == null) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Sums the lengths of the regular files in a tree, recursively; directories add nothing
     * themselves. A directory holding a 100-byte file and a subdirectory with a 50-byte file gives
     * 150. A null or missing file gives 0.
     */
    public static long sizeOf(File file) {
        long l = 0L;
        if (FileSystemUtils.exists(file)) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null && children.length > 0) {
                    for (File child : children) {
                        l += FileSystemUtils.sizeOf(child);
                    }
                }
                return l;
            }
            return file.length();
        }
        return 0L;
    }

    public static long sizeOfPath(String path) {
        if (FileSystemUtils.isPathExists(path)) {
            return FileSystemUtils.sizeOf(new File(path));
        }
        return 0L;
    }

    /**
     * Builds the string only; copyUriToCache is what creates and wipes this directory.
     */
    public static String getInstallDir(Context context) {
        return context.getCacheDir().getAbsolutePath() + "/install";
    }

    /**
     * Resolves in two passes. The first handles document Uris by authority, other content Uris
     * through their _data column, and file Uris through their path. If that yields nothing,
     * fallbacks try the downloads and photos providers. Never returns null: an unresolved Uri
     * gives "".
     */
    public static String getPathFromUri(final Context context,
                                 final Uri uri) {
        boolean isDocumentUri = DocumentsContract.isDocumentUri(context, uri);
        boolean foundStorage = false;
        InputStream inputStream = null;
        String savedUri = null;
        String path;
        if (isDocumentUri) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Expects an id of the form volume:relativePath. "primary:DCIM/x.jpg" becomes
                // <external storage>/DCIM/x.jpg; any other volume yields null here, and no
                // fallback covers it.
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(parts[0])) {
                    path = Environment.getExternalStorageDirectory() + "/" + parts[1];
                } else {
                    path = null;
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    // The id must parse as a long. A non-numeric id throws NumberFormatException,
                    // which is caught and leaves path null, so the fallback at the downloads
                    // branch below gets a chance.
                    path = MediaUriResolver.queryDataColumn(context,
                            ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                    Long.valueOf(documentId)), null, null);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    path = null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // An id such as "image:42" selects the Images table and queries _id=42. Types
                // other than image, video and audio leave contentUri null.
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                String type = parts[0];

                Uri contentUri;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
                }

                path = MediaUriResolver.queryDataColumn(context, contentUri, "_id=?", new String[]{parts[1]});
            } else {
                path = null;
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                path = uri.getLastPathSegment();
            } else {
                path = MediaUriResolver.queryDataColumn(context, uri, null, null);
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        } else {
            path = null;
        }
        // Fallbacks for providers that do not expose a file path directly
        if (TextUtils.isEmpty(path)) {
            try {
                if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    if (!TextUtils.isEmpty(documentId)) {
                        // Keep the path segments starting at "storage"
                        Uri.Builder builder = new Uri.Builder();
                        // foundStorage latches: once a segment equals "storage" it stays true, so
                        // that segment and every later one are kept. For an id such as
                        // raw:/storage/emulated/0/Download/a.pdf the result is
                        // /storage/emulated/0/Download/a.pdf. If no segment matches, nothing is
                        // appended and the method ends up returning "".
                        for (String segment : Uri.parse(documentId).getPathSegments()) {
                            if (!foundStorage) {
                                foundStorage = TextUtils.equals(segment, "storage");
                            }
                            if (foundStorage) {
                                builder.appendPath(segment);
                            }
                        }
                        path = builder.build().getPath();
                    }
                } else if (TextUtils.equals("com.google.android.apps.photos.contentprovider", uri.getAuthority())) {
                    if (uri.getAuthority() != null) {
                        try {
                            inputStream = context.getContentResolver().openInputStream(uri);
                            savedUri = FileSystemUtils.saveBitmap(context, BitmapFactory.decodeStream(inputStream)).toString();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }
                    }
                    try {
                        // The saved image has a content Uri from the media provider, so the
                        // recursive call goes through the content branch rather than back into
                        // this fallback.
                        if (savedUri != null && savedUri.startsWith("content")) {
                            path = FileSystemUtils.getPathFromUri(context, Uri.parse(savedUri));
                        } else {
                            path = savedUri;
                        }
                    } catch (Exception exception) {
                        path = savedUri;
                        exception.printStackTrace();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Callers must test for an empty string, not for null.
        return path == null ? "" : path;
    }

    // Maps file-provider paths of known browsers to a path on external storage; "" if it doesn't exist
    public static String getExternalPath(String path) {
        String result = "";
        if (path != null && !TextUtils.isEmpty(path)) {
            String resolved;
            // The first marker matched in this order wins, and the text after its first occurrence
            // goes through resolveStoragePath. For example, ".../external_files/Download/a.apk"
            // becomes externalStoragePath + "/Download/a.apk", which is returned only if that file
            // exists.
            if (path.contains("/external_root/")) {
                resolved = resolveStoragePath(path.substring(path.indexOf("/external_root/") + "/external_root/".length()));
            } else if (path.contains("/external_files/")) {
                resolved = resolveStoragePath(path.substring(path.indexOf("/external_files/") + "/external_files/".length()));
            } else if (path.contains("/QQBrowser/")) {
                resolved = resolveStoragePath(path.substring(path.indexOf("/QQBrowser/") + "/QQBrowser/".length()));
            } else if (path.contains("/browser_files/")) {
                resolved = resolveStoragePath(path.substring(path.indexOf("/browser_files/") + "/browser_files/".length()));
            } else if (path.contains("/com.sec.android.app.sbrowser.FileProvider/downloads/")) {
                resolved = resolveStoragePath(path.substring(path.indexOf("/com.sec.android.app.sbrowser.FileProvider/downloads/") + "/com.sec.android.app.sbrowser.FileProvider/downloads/".length()));
            } else {
                if (!path.contains("/com.miui.browser.fileprovider.global/external/")) {
                    return result;
                }
                resolved = resolveStoragePath(path.substring(path.indexOf("/com.miui.browser.fileprovider.global/external/") + "/com.miui.browser.fileprovider.global/external/".length()));
            }
            boolean bl;
            // Exceptions from the existence check are logged and treated as a missing file.
            try {
                bl = new File(resolved).exists();
            } catch (Exception exception) {
                AppLogger.error("FsUtilsTag", "checkPathLegal error", exception);
                bl = false;
            }
            if (bl) {
                result = resolved;
            }
        }
        return result;
    }

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } catch (Exception exception) {
                return Uri.fromFile(file);
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * Copies the Uri's bytes to getInstallDir/<name> and returns that path. It returns null for a
     * null Uri or a null stream. IOExceptions from opening or copying propagate, and both streams
     * are closed in the finally block.
     */
    public static String copyUriToCache(Context context, Uri uri) throws IOException {
        if (uri == null) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        String lowerPath = uri.getPath().toLowerCase();
        String fileName = "";
        try {
            // The name is the last segment of the lowercased path with every ".1" removed.
            // "/Download/App.APK.1" gives "app.apk", and "v1.10.apk" gives "v10.apk".
            String[] segments = lowerPath.replace(".1", "").split("/");
            fileName = segments[segments.length - 1];
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The stream is opened before the install directory is wiped, so a Uri that fails to open
        // leaves the previous copy in place.
        InputStream inputStream = contentResolver.openInputStream(uri);
        if (inputStream == null) {
            return null;
        }
        // Wiping and recreating the directory means only the latest copied file survives.
        deleteRecursive(new File(FileSystemUtils.getInstallDir(context)));
        new File(FileSystemUtils.getInstallDir(context)).mkdirs();
        File file = new File(FileSystemUtils.getInstallDir(context), fileName);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            System.currentTimeMillis();
            // From API 29 the platform copy in StreamCopier is used. Older versions use a channel
            // transfer for file streams and an 8 KiB buffered copy for other streams.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                StreamCopier.copyStream(inputStream, outputStream);
            } else if (inputStream instanceof FileInputStream) {
                FileChannel inChannel = ((FileInputStream) inputStream).getChannel();
                FileChannel outChannel = outputStream.getChannel();
                long remaining;
                // transferTo may move fewer bytes than requested, so the loop restarts at total -
                // remaining. With total 10000 and a first transfer of 8192, the next call starts
                // at position 8192 with 1808 bytes left.
                long total = remaining = inChannel.size();
                while (remaining > 0L) {
                    remaining -= inChannel.transferTo(total - remaining, remaining, outChannel);
                }
                inChannel.close();
                outChannel.close();
            } else {
                ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
            }
            System.currentTimeMillis();
            logger.getClass();
        } finally {
            // The nested finally closes inputStream even if closing outputStream throws.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
        }
        return file.toString();
    }

    /**
     * Unlike copyRecursive, target is the full destination file. Its parent directories are
     * created, and only regular files are copied. A target with no parent gives ensureDir(null)
     * and an early return.
     */
    public static void copyFileIfExists(File target, File source) {
        if (!FileSystemUtils.exists(source)) {
            return;
        }
        ensureDir(target.getParentFile());
        if (!FileSystemUtils.exists(target.getParentFile())) {
            return;
        }
        if (source.isFile()) {
            try {
                h_2.f(target, new FileInputStream(source));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Inserts the bitmap into MediaStore images with the title "Title" and returns the content Uri
     * that insertImage reports. getPathFromUri catches any exception raised here.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null));
    }
}
