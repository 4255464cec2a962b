/*
 * Reads a file's text up to a delimiter byte while disk reads are briefly allowed under
 * StrictMode. readUntilDelimiter does the reading, and readLine and readCmdline both call it with
 * a newline delimiter. readCmdline then cleans up the NUL separators in the result. I/O failures
 * are logged and returned as null.
 */
package com.tencent.bugly.proguard;

import android.os.StrictMode;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public final class ProcFileReader {
  public static final String TAG = "ProcStatsUtil";
  public static final boolean DEBUG = false;
  public static final int BUFFER_SIZE = 1024;

  // Reads the first line, cuts it at the first double NUL and turns the remaining NULs into spaces.
  public static String readCmdline(String procFile) {
    String cmdline = readUntilDelimiter(procFile, (byte) '\n');
    if (cmdline == null) {
      return null;
    }
    int nullIndex = cmdline.indexOf("\000\000");
    if (nullIndex != -1) {
      cmdline = cmdline.substring(0, nullIndex);
    }
    return cmdline.replace("\000", " ");
  }

  public static String readLine(String procFile) {
    return readUntilDelimiter(procFile, (byte) '\n');
  }

  // Returns the content before the first delimiter byte, the whole file if there is none, or null on I/O failure.
  public static String readUntilDelimiter(String procFile, byte delimiter) {
    StrictMode.ThreadPolicy oldPolicy;
    // allowThreadDiskReads returns the previous policy, which the finally block restores on every
    // exit path, including early returns and exceptions.
    oldPolicy = StrictMode.allowThreadDiskReads();
    try (FileInputStream fis = new FileInputStream(procFile)) {
      byte[] buffer = new byte[BUFFER_SIZE];
      int bytesRead;
      int delimiterPos;
      ByteArrayOutputStream baos = null;
      // The loop ends at end of file, when read returns -1.
      for (; (bytesRead = fis.read(buffer)) > 0; ) {
        boolean found = false;
        delimiterPos = -1;
        for (int i = 0; i < bytesRead; i++) {
          if (buffer[i] == delimiter) {
            delimiterPos = i;
            found = true;
            break;
          }
        }
        // Fast path: if the delimiter is in the first chunk, e.g. "abc\ndef", the result is "abc"
        // and no extra buffer is created.
        if (found && baos == null) {
          return new String(buffer, 0, delimiterPos);
        }
        if (baos == null) {
          baos = new ByteArrayOutputStream(BUFFER_SIZE);
        }
        // Only the bytes before the delimiter are kept; without a delimiter, the whole chunk is
        // kept and reading continues with the next chunk.
        baos.write(buffer, 0, found ? delimiterPos : bytesRead);
        if (found) {
          break;
        }
      }
      // An empty file gives "" rather than null; both decoding paths use the platform default
      // charset.
      return baos == null ? "" : baos.toString();
    } catch (IOException e) {
      BuglyLog.logger.error(TAG, "Failed to open proc file", e);
      return null;
    } finally {
      StrictMode.setThreadPolicy(oldPolicy);
    }
  }
}
