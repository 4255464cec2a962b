/*
 * Base for output streams that expose their contents as a PooledByteBuffer along with a size,
 * leaving both to subclasses. close() calls OutputStream.close and rethrows any failure without a
 * checked IOException in its signature.
 */
package app.io;

import com.facebook.common.internal.Throwables;

import java.io.IOException;
import java.io.OutputStream;

import com.facebook.common.memory.PooledByteBuffer;

public abstract class SizedOutputStream extends OutputStream {
    public final int mode;

    public SizedOutputStream() {
        // The only constructor fixes mode at 1, so close() always takes its first branch.
        this.mode = 1;
    }

    public abstract PooledByteBuffer getBuffer();

    public abstract int size();

    @Override
    public void close() {
        try {
            switch (this.mode) {
                case 1:
                    try {
                        super.close();
                        return;
                    } catch (IOException e) {
                        Throwables.propagate(e);
                        throw null;
                    }
                default:
                    super.close();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from super.close() without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original Throwable is thrown unchanged.
        throw (T) thrown;
    }
}
