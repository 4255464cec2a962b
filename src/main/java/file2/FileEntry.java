package file2;

import java.util.ArrayList;
import java.util.List;

/**
 * A file or folder the cleaner works on, whether reached through java.io.File (JavaFileEntry) or
 * through the storage access framework (DocumentFileEntry, for Android/data and Android/obb).
 */
public abstract class FileEntry {

    public abstract String getPath();

    public abstract String getName();

    public abstract boolean exists();

    public abstract boolean isFile();

    public abstract boolean isDirectory();

    /** Size in bytes; 0 for a folder. */
    public abstract long getLength();

    public abstract long getLastModified();

    public abstract boolean canRead();

    public abstract boolean canWrite();

    public abstract boolean delete();

    /** The children; empty for a file or an unreadable folder. */
    public abstract List<FileEntry> listFiles2();

    public String getAbsolutePath() {
        return getPath();
    }

    /** Deletes the children first, then this entry; true when everything went. */
    public boolean deleteRecursively() {
        boolean ok = true;
        if (isDirectory()) {
            for (FileEntry child : new ArrayList<>(listFiles2())) {
                ok &= child.deleteRecursively();
            }
        }
        return delete() && ok;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + getPath() + ")";
    }
}
