/*
 * Adapts a read-only RandomAccessFile to InputStream, counting its own position against the length
 * captured when opened, so reads stop at that length even if the file grows later.
 */
package file;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public final class RandomAccessFileInputStream extends InputStream {
    public final RandomAccessFile file;
    public final long length;
    public long position = 0;

    public RandomAccessFileInputStream(String filePath) throws IOException {
        this.file = new RandomAccessFile(filePath, "r");
        this.length = this.file.length();
    }

    @Override
    public int available() throws IOException {
        // Clamped because a file larger than 2 GiB leaves more bytes than an int can hold.
        return (int) Math.min(Integer.MAX_VALUE, this.length - this.position);
    }

    @Override
    public void close() throws IOException {
        this.file.close();
        super.close();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        long available = this.length - this.position;
        if (available > 0) {
            // Clips the request to the bytes left: length 10, position 8 and len 5 read at most 2.
            if (available < len) {
                len = (int) available;
            }
            int dataRead = this.file.read(b, off, len);
            if (dataRead > 0) {
                this.position += dataRead;
                return dataRead;
            }
        }
        // Also reached when the underlying read returns 0 or -1, so the stream then reports end of
        // data.
        return -1;
    }

    @Override
    public long skip(long n) throws IOException {
        // Caps n at available(); skipBytes may skip fewer, and position advances by the count it
        // really skipped.
        int result = this.available();
        if (result > n) {
            result = (int) n;
        }
        result = this.file.skipBytes(result);
        this.position += result;
        return result;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read() throws IOException {
        if (this.position >= this.length) {
            return -1;
        }
        int value = this.file.read();
        // Position moves only when a real byte came back, keeping it in step with the file
        // pointer.
        if (value >= 0) {
            this.position++;
        }
        return value;
    }

}
