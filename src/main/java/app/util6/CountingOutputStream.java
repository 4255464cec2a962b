/*
 * Output stream wrapper that forwards writes to the wrapped stream and keeps a running total of
 * bytes written in count.
 */
package app.util6;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends FilterOutputStream {
    public long count;

    public CountingOutputStream(OutputStream outputStream) {
        super(outputStream);
    }

    @Override
    public final void close() throws IOException {
        // This closes the wrapped stream directly, skipping the flush that
        // FilterOutputStream.close would do first.
        this.out.close();
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        this.out.write(bArr, i, i2);
        // Block writes are forwarded whole rather than byte by byte; count grows only after the
        // write returns, so a failed write adds nothing.
        this.count += (long) i2;
    }

    @Override
    public final void write(int i) throws IOException {
        this.out.write(i);
        this.count++;
    }
}
