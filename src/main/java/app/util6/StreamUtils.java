package app.util6;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    /**
     * Reads up to i bytes into bArr starting at offset 0. It stops early only at end of stream and
     * returns the count read.
     */
    public static int readFully(InputStream inputStream, byte[] bArr, int i) throws IOException {
        int i2;
        // Fails with NullPointerException on a null stream before any read.
        inputStream.getClass();
        if (i >= 0) {
            i2 = 0;
            while (i2 < i) {
                int read = inputStream.read(bArr, i2, i - i2);
                if (read == -1) {
                    break;
                }
                i2 += read;
            }
            return i2;
        }
        throw new IndexOutOfBoundsException("len is negative");
    }
}
