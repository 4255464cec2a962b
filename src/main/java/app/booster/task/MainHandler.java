/*
 * A Handler subclass whose only addition is a constant set to zero.
 */
package app.booster.task;

import android.os.Handler;

public final class MainHandler extends Handler {

    public static final int DEFAULT_FLAG = 0;
}
