/*
 * Writes a file tree into a ZipOutputStream and closes streams without letting an IOException
 * escape. zipRecursively walks directories depth-first, prefixing each entry with the folder names
 * above it, so the top folder's own name becomes the first path segment. The caller owns the zip
 * stream and must close it afterwards. Only the per-file input streams are closed here.
 * ZipCallback is the hook a caller implements to act once the archive is ready.
 */
package app.device;

import com.brilatia.aegon.utils.AppLogger;

import log.Logger2;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;



public final class ZipUtils {

    public interface ZipCallback {
        /** Called once the zip is ready, to share it. */
        void shareFile();
    }

    /**
     * Null entries are skipped, and a failing close is only printed, so the remaining closeables
     * still get closed; no arguments means nothing happens.
     */
    public static void closeAll(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void zipRecursively(File file, String parentDir, ZipOutputStream zipOutputStream) {
        if (file.exists()) {
            if (file.isDirectory()) {
                // Recursive call for directory
                String newParentDir = new StringBuilder(parentDir).append(file.getName()).append(File.separator).toString();
                File[] children = file.listFiles();

                // An empty directory gets its own entry ending in the separator so it survives in
                // the archive, while a nonempty one gets only its contents.
                if (children.length == 0) {
                    try {
                        // Empty directory, add an entry to the zip
                        zipOutputStream.putNextEntry(new ZipEntry(newParentDir));
                    } catch (IOException e) {
                        Logger2 logger = AppLogger.logger;
                    }
                } else {
                    // Recursively zip the contents of the folder
                    for (File child : children) {
                        zipRecursively(child, newParentDir, zipOutputStream);
                    }
                }
            } else {
                FileInputStream fileInputStream = null;
                try {
                    // Handle file zipping logic
                    fileInputStream = new FileInputStream(file);
                    ZipEntry zipEntry = new ZipEntry(parentDir + file.getName());
                    zipOutputStream.putNextEntry(zipEntry);

                    // Copies in 1024-byte chunks until read returns -1, flushing after each chunk
                    // to push data through to the underlying stream.
                    byte[] bytes = new byte[1024];
                    int length;
                    while ((length = fileInputStream.read(bytes)) != -1) {
                        zipOutputStream.write(bytes, 0, length);
                        zipOutputStream.flush();
                    }
                } catch (FileNotFoundException e) {
                    Logger2 logger = AppLogger.logger;
                } catch (IOException e) {
                    Logger2 logger = AppLogger.logger;
                } finally {
                    // The input stream is closed even when putNextEntry or a read fails, and the
                    // open entry is closed by the next putNextEntry.
                    closeAll(fileInputStream);
                }
            }
        }
    }

}
