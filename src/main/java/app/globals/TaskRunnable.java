/*
 * A runnable whose int kind selects one of two jobs. target and payload are untyped and cast
 * according to kind, so a caller must pair them correctly or run throws ClassCastException.
 */
package app.globals;

import android.app.Activity;

import io.appmetrica.analytics.DeferredDeeplinkParametersListener;
import io.appmetrica.analytics.impl.Q0;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 0 hands the activity to the owning {@link ActivityStack}; any other kind
     * delivers the deferred deeplink listener through {@link Q0}.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Kind 0 expects target to be ActivityStack.ActivityCallbacks and payload an
                // Activity; the work goes to the callbacks' outer stack.
                ActivityStack.ActivityCallbacks holder = (ActivityStack.ActivityCallbacks) target;
                Activity activity = (Activity) payload;
                ActivityStack.handleActivity(holder.outer, activity);
                return;
            }
            default: {
                // Every kind other than 0 lands here, so target must be a Q0 and payload a
                // DeferredDeeplinkParametersListener.
                Q0 q0 = (Q0) target;
                DeferredDeeplinkParametersListener listener = (DeferredDeeplinkParametersListener) payload;
                io.appmetrica.analytics.AppMetrica.requestDeferredDeeplinkParameters(listener);
                return;
            }
        }
    }
}
