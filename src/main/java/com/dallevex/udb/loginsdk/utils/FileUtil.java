package com.dallevex.udb.loginsdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Reads and writes the login SDK's text files in the app's private files folder. */
public class FileUtil {
    private final File dir;

    public FileUtil(Context context) {
        this.dir = context.getFilesDir();
    }

    /** The file's text, or null when it does not exist or cannot be read. */
    public String readFileString(String name) {
        File file = new File(dir, name);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Replaces the file's content with the text. */
    public void writeFileString(String name, String content) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(dir, name), false)) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        }
    }
}
