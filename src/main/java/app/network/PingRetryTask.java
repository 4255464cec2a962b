/*
 * Retries a region ping as a deferred task, forwarding the stored key, name and listener to
 * RequestManager.pingRegion.
 */
package app.network;

import java.util.concurrent.locks.ReentrantLock;

import com.zaldetro.booster.sdk.utils.SessionPrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class PingRetryTask implements Function0 {
    public final String key;
    public final String name;
    public final Function3 listener;

    public PingRetryTask(final String key, final String name, final Function3 listener) {
        this.key = key;
        this.name = name;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        ReentrantLock lock = RequestManager.INSTANCE.getLoginLock();
        // The session id is read when the task runs, not when it was built, so a session that
        // changed in between is used.
        String sessionId = SessionPrefs.INSTANCE.getSessionId();
        String name = this.name;
        Function3 listener = this.listener;
        // The fourth argument is passed as false on this retry path.
        RequestManager.INSTANCE.pingRegion(key, name, sessionId, false, listener);
        return Unit.INSTANCE;
    }
}
