/*
 * A Handler bound to the looper it is given, with optional message callback support.
 */
package remote;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {

    public MainHandler(final Looper looper) {
        super(looper);
        // The result of this call is discarded, so the handler stays bound to the passed looper.
        Looper.getMainLooper();
    }

    public MainHandler(final Looper looper, final Callback callback) {
        super(looper, callback);
    }
}
