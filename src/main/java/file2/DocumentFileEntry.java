/*
 * Adapts a storage-access-framework DocumentFile to FileEntry. State queries and deletes go to the
 * DocumentFile, while path queries come from the paired File, which serves only as a name and is
 * not touched on disk here. Listing builds the same kind of pair one level down, appending each
 * child's display name to the parent File, so the paths follow the tree being walked.
 */
package file2;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A FileEntry reached through the storage access framework; file is the path it stands for (used
 * for display and path matching).
 */
public class DocumentFileEntry extends FileEntry {
    public final DocumentFile documentFile;
    public final File file;

    public DocumentFileEntry(DocumentFile documentFile, File file) {
        this.documentFile = documentFile;
        this.file = file;
    }

    public DocumentFile getDocumentFile() {
        return documentFile;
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
        String name = documentFile.getName();
        // The provider's display name comes first; when the provider gives none, the File's last
        // segment is used.
        return name != null ? name : file.getName();
    }

    @Override
    public boolean exists() {
        return documentFile.exists();
    }

    @Override
    public boolean isFile() {
        return documentFile.isFile();
    }

    @Override
    public boolean isDirectory() {
        return documentFile.isDirectory();
    }

    @Override
    public long getLength() {
        // Folders report a length of 0, whatever the provider would return for them.
        return documentFile.isFile() ? documentFile.length() : 0L;
    }

    @Override
    public long getLastModified() {
        return documentFile.lastModified();
    }

    @Override
    public boolean canRead() {
        return documentFile.canRead();
    }

    @Override
    public boolean canWrite() {
        return documentFile.canWrite();
    }

    @Override
    public boolean delete() {
        return documentFile.delete();
    }

    /** DocumentFile deletes a folder with its contents. */
    @Override
    public boolean deleteRecursively() {
        return documentFile.delete();
    }

    @Override
    public List<FileEntry> listFiles2() {
        List<FileEntry> out = new ArrayList<>();
        // A plain document yields an empty list, not null.
        if (!documentFile.isDirectory()) {
            return out;
        }
        for (DocumentFile child : documentFile.listFiles()) {
            String name = child.getName();
            // A child with no name is paired with new File(file, ""), which resolves to this
            // entry's own path.
            out.add(new DocumentFileEntry(child, new File(file, name == null ? "" : name)));
        }
        return out;
    }
}
