package file2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * Makes the FileEntry for a path: paths under Android/data or Android/obb go through the storage
 * access framework when the app cannot list them directly (Android 11 and up) and holds a grant
 * for that folder; everything else is a JavaFileEntry.
 */
public final class FileEntryFactory {
    private static final String AUTHORITY = "com.android.externalstorage.documents";

    private FileEntryFactory() {
    }

    public static FileEntry fromPath(Context context, String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        // The cleaner's rules name paths under the storage root (like "Android/data/<package>").
        if (!file.isAbsolute()) {
            file = new File(Environment.getExternalStorageDirectory(), path);
        }
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !file.canRead()) {
            FileEntry doc = fromDocumentTree(context, file);
            if (doc != null) {
                return doc;
            }
        }
        return new JavaFileEntry(file);
    }

    private static FileEntry fromDocumentTree(Context context, File file) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String abs = file.getAbsolutePath();
        for (String top : new String[]{"Android/data", "Android/obb"}) {
            String topPath = root + "/" + top;
            if (!abs.equals(topPath) && !abs.startsWith(topPath + "/")) {
                continue;
            }
            Uri treeUri = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:" + top);
            DocumentFile tree = DocumentFile.fromTreeUri(context, treeUri);
            if (tree == null || !tree.canRead()) {
                return null;
            }
            DocumentFile current = tree;
            String rest = abs.substring(topPath.length());
            for (String segment : rest.split("/")) {
                if (segment.isEmpty()) continue;
                current = current.findFile(segment);
                if (current == null) {
                    return null;
                }
            }
            return new DocumentFileEntry(current, file);
        }
        return null;
    }
}
