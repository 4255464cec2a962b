/*
 * Extracts every entry of a zip archive into a folder, creating that folder and any parent
 * directories as needed and overwriting files that already exist. Each entry's resolved path is
 * checked against the canonical target folder before anything is written. The zip file, each entry
 * stream and each output stream are closed in finally blocks, so an IOException partway through
 * leaves the files already extracted on disk.
 */
package com.tencent.crabshell.builder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;



public class UnZipUtils {
    /**
     * One mebibyte, the same size as the copy buffer allocated in upZipFile.
     */
    private static final int BUFF_SIZE = 1048576;

    public UnZipUtils() {
    }

    public static void upZipFile(String zipPath, String path) throws ZipException, IOException {
        File zipFileObj = new File(zipPath);
        upZipFile(zipFileObj, path);
    }

    public static void upZipFile(File zipFileObj, String folderPath) throws IOException {
        File desDir = new File(folderPath);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }
        // The trailing separator makes the prefix check exact: with a target of /data/out/, an
        // entry that resolves to /data/outside fails instead of matching.
        String desDirPath = desDir.getCanonicalPath() + File.separator;

        ZipFile zf = new ZipFile(zipFileObj);
        try {
            Enumeration entries = zf.entries();

            while(entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry)entries.nextElement();
                InputStream in = zf.getInputStream(entry);
                try {
                    // Joins the folder path as passed with the entry name; getCanonicalPath then
                    // resolves parts such as ../ before the check below.
                    String desPath = new StringBuilder(folderPath).append(File.separator).append(entry.getName()).toString();
                    File desFile = new File(desPath);
                    // Reject entries whose path escapes the target directory
                    if (!desFile.getCanonicalPath().startsWith(desDirPath)) {
                        throw new IOException("Zip entry outside of target dir: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        desFile.mkdirs();
                        continue;
                    }
                    // Creates missing parent directories because a zip may list a file without
                    // listing its folders first.
                    if (!desFile.exists()) {
                        File fileParentDir = desFile.getParentFile();
                        if (!fileParentDir.exists()) {
                            fileParentDir.mkdirs();
                        }

                        desFile.createNewFile();
                    }

                    // FileOutputStream truncates an existing file, so an earlier copy is fully
                    // replaced.
                    OutputStream out = new FileOutputStream(desFile);
                    try {
                        byte[] buffer = new byte[1048576];

                        int realLength;
                        // Copies until read returns -1 at the end of the stream, writing only the
                        // bytes actually read each time.
                        while((realLength = in.read(buffer)) > 0) {
                            out.write(buffer, 0, realLength);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            // Closing here releases the archive even when an entry fails the path check or a read
            // or write throws.
            zf.close();
        }

    }
}
