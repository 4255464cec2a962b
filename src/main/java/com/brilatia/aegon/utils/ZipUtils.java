/*
 * Packs a file or directory tree into a zip archive and extracts an archive into a directory.
 * zipFile opens the output and hands the source to addFileToZip, which recurses through
 * directories and names entries by their path below the source. unzip walks entries in order,
 * checks each resolved path with isInsideDir and copies file data in 1 KB reads. zipFile reports
 * failures only through printStackTrace, while unzip throws them.
 */
package com.brilatia.aegon.utils;

import android.text.TextUtils;
import android.util.Log;

import app.file.utils.FileSystemUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

    public static void zipFile(File zipFile, File sourceFile) {
        ZipOutputStream zipWriter = null;
        try {
            FileSystemUtils.ensureDir(zipFile.getParentFile());
            // Nothing is written if the parent directory still does not exist after ensureDir.
            if (FileSystemUtils.exists(zipFile.getParentFile())) {
                zipWriter = new ZipOutputStream(new FileOutputStream(zipFile));
                zipWriter.setComment("appstore.example");
                // A null base name puts a single file under its own name and a directory's
                // children at the archive root.
                addFileToZip(zipWriter, sourceFile, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipWriter != null) {
                try {
                    // finish writes the central directory before close; this runs even after a
                    // failure while adding entries.
                    zipWriter.finish();
                    zipWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void unzip(String zipPath, String descDir) throws Exception {
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry zipEntry;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                String szName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // strip the trailing separator from the folder name
                    szName = szName.substring(0, szName.length() - 1);
                    // For example, the entry "a/b/" gives the folder a/b under descDir.
                    File folder = new File(descDir + File.separator + szName);
                    // Entries that resolve outside descDir are skipped without any error.
                    if (!isInsideDir(folder, descDir)) {
                        continue;
                    }
                    folder.mkdirs();
                } else {
                    Log.e("ZIP", descDir + File.separator + szName);
                    File file = new File(descDir + File.separator + szName);
                    if (!isInsideDir(file, descDir)) {
                        continue;
                    }
                    // An existing file is not recreated; opening the stream truncates it, so the
                    // entry replaces its contents.
                    if (!file.exists()) {
                        Log.e("ZIP", "Create the file:" + descDir + File.separator + szName);
                        // Parent folders are made here because a file entry can come before, or
                        // without, its folder entry.
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    // get the output stream of the file
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        // read returns -1 at the end of the current entry, not of the archive, so
                        // each loop copies one entry.
                        int len;
                        byte[] buffer = new byte[1024];
                        // read (len) bytes into buffer
                        while ((len = inZip.read(buffer)) != -1) {
                            // write (len) byte from buffer at the position 0
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                }
            }
        } finally {
            inZip.close();
        }
    }

    // entries must not resolve to a path outside the target directory
    private static boolean isInsideDir(File file, String dir) throws IOException {
        // The trailing separator stops a sibling prefix from passing: with descDir /data/out,
        // /data/outside/ fails, and ../x resolves to /data/x/ and fails too.
        String dirPath = new File(dir).getCanonicalPath() + File.separator;
        return (file.getCanonicalPath() + File.separator).startsWith(dirPath);
    }

    public static void addFileToZip(ZipOutputStream zipWriter, File file, String baseName) throws Exception {
        // Missing or unreadable files and directories are skipped silently.
        if (!FileSystemUtils.exists(file) || !file.canRead()) {
            return;
        }
        if (file.isDirectory()) {
            // The top-level directory adds no prefix; deeper ones append a slash, so a child b.txt
            // of sub is named sub/b.txt.
            if (TextUtils.isEmpty(baseName)) {
                baseName = "";
            } else {
                baseName = baseName + "/";
            }
            File[] fileList = file.listFiles();
            // An empty or unlistable directory becomes one entry named with its trailing slash,
            // e.g. "empty/".
            if (fileList == null || fileList.length == 0) {
                ZipEntry entry = new ZipEntry(baseName);
                zipWriter.putNextEntry(entry);
            } else {
                int count = fileList.length;
                for (int i = 0; i < count; i++) {
                    File child = fileList[i];
                    addFileToZip(zipWriter, child, baseName + child.getName());
                }
            }
        } else if (file.isFile()) {
            // Only a top-level file lacks a base name; files found inside a directory already
            // carry their path.
            if (baseName == null) {
                baseName = file.getName();
            }
            ZipEntry entry = new ZipEntry(baseName);
            zipWriter.putNextEntry(entry);
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            try {
                int bytesRead;
                // The file is copied in 16 KB chunks into the entry just opened.
                byte[] buffer = new byte[16384];
                while ((bytesRead = bis.read(buffer)) != -1) {
                    zipWriter.write(buffer, 0, bytesRead);
                }
            } finally {
                bis.close();
            }
        }
    }
}
