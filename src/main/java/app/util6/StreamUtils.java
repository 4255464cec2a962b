package app.util6;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    /**
     * Reads up to length bytes into buffer starting at offset 0. It stops early only at end of stream and
     * returns the count read.
     */
    public static int readFully(InputStream inputStream, byte[] buffer, int length) throws IOException {
        int total;
        // Fails with NullPointerException on a null stream before any read.
        inputStream.getClass();
        if (length >= 0) {
            total = 0;
            while (total < length) {
                int read = inputStream.read(buffer, total, length - total);
                if (read == -1) {
                    break;
                }
                total += read;
            }
            return total;
        }
        throw new IndexOutOfBoundsException("len is negative");
    }
}
