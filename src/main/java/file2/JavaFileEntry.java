/*
 * Wraps a java.io.File so that each FileEntry call maps directly onto the matching File method.
 * listFiles2 wraps each child in a new JavaFileEntry. Equality and hash go by the wrapped File, so
 * two entries for the same path compare equal.
 */
package file2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A FileEntry over java.io.File. */
public class JavaFileEntry extends FileEntry {
    public final File file;

    public JavaFileEntry(File file) {
        this.file = file;
    }

    @Override
    public String getPath() {
        return file.getPath();
    }

    @Override
    public String getAbsolutePath() {
        return file.getAbsolutePath();
    }

    @Override
    public String getName() {
        return file.getName();
    }

    @Override
    public boolean exists() {
        return file.exists();
    }

    @Override
    public boolean isFile() {
        return file.isFile();
    }

    @Override
    public boolean isDirectory() {
        return file.isDirectory();
    }

    @Override
    public long getLength() {
        // Only a regular file reports its length. A folder or a missing path gives 0, because
        // File.length's value for a directory is unspecified.
        return file.isFile() ? file.length() : 0L;
    }

    @Override
    public long getLastModified() {
        return file.lastModified();
    }

    @Override
    public boolean canRead() {
        return file.canRead();
    }

    @Override
    public boolean canWrite() {
        return file.canWrite();
    }

    @Override
    public boolean delete() {
        return file.delete();
    }

    @Override
    public List<FileEntry> listFiles2() {
        List<FileEntry> out = new ArrayList<>();
        // listFiles returns null for a non-directory or an unreadable folder, so both cases give
        // an empty list. deleteRecursively can then loop over it without a check.
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                out.add(new JavaFileEntry(c));
            }
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JavaFileEntry && ((JavaFileEntry) o).file.equals(file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }
}
