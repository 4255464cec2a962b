/*
 * Copies an input stream into a file with android.os.FileUtils.copy, which requires API 29 or
 * higher.
 */
package app.file.utils;

import android.os.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamCopier {

    public static void copyStream(InputStream inputStream, FileOutputStream fileOutputStream) throws IOException {
        FileUtils.copy(inputStream, fileOutputStream);
    }
}
