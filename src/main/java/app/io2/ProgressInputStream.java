/*
 * Abstract input stream whose reportProgress hook ignores the value it receives.
 */
package app.io2;

import java.io.InputStream;

public abstract class ProgressInputStream extends InputStream {
    public final void reportProgress(final int prog) {
        // No-op.
    }
}
