/*
 * Runnable that removes the callback registered under taskId in TransparentActivity's pending map
 * and, if one was waiting, reports an empty, unsuccessful result to it.
 */
package activitylaunch;

import com.brilatia.components.xinstaller.ui.TransparentActivity;

public final class DismissTask implements Runnable {
    public final long taskId;

    public DismissTask(long taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        // Removing the entry before calling back means a second run for the same id finds nothing
        // and calls no one.
        TransparentActivity.ResultCallback resultCallback = TransparentActivity.pendingCallbacks.remove(Long.valueOf(taskId));
        if (resultCallback != null) {
            resultCallback.onResult("", false);
        }
    }
}
