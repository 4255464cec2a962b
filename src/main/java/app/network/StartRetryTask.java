/*
 * Retries an accelerate start as a deferred task, reissuing RequestManager.startGameAccelerate
 * with the stored key, name, value and callback.
 */
package app.network;

import java.util.concurrent.locks.ReentrantLock;

import com.zaldetro.booster.sdk.utils.SessionPrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StartRetryTask implements Function0 {
    public final String key;
    public final String name;
    public final String value;
    public final RequestManager.AccelerateCallback listener;

    public StartRetryTask(final String key, final String name, final String value,
                          final RequestManager.AccelerateCallback listener) {
        this.key = key;
        this.name = name;
        this.value = value;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        ReentrantLock lock = RequestManager.INSTANCE.getLoginLock();
        // The session id is looked up when the task runs, so a session that was refreshed after
        // the task was scheduled is the one sent.
        String sessionId = SessionPrefs.INSTANCE.getSessionId();
        String value = this.value;
        RequestManager.AccelerateCallback accelerateCallback = listener;
        // The fifth argument is false on this retry path; the stored listener receives the outcome
        // of the new attempt.
        RequestManager.INSTANCE.startGameAccelerate(key, name, value, sessionId, false, accelerateCallback);
        return Unit.INSTANCE;
    }
}
