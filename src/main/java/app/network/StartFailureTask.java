/*
 * Delivers a failed accelerate start to its listener as a deferred task, passing false, the tag,
 * null, the stored code and the response's status code.
 */
package app.network;

import com.zaldetro.booster.sdk.dto.StartAccRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StartFailureTask implements Function0 {
    public final RequestManager.AccelerateCallback listener;
    public final String tag;
    public final int code;
    public final StartAccRes response;

    public StartFailureTask(final RequestManager.AccelerateCallback listener, final String tag, final int code,
                            final StartAccRes response) {
        this.listener = listener;
        this.tag = tag;
        this.code = code;
        this.response = response;
    }

    @Override
    public final Object invoke() {
        // The response and its status must be non-null here, because the status code is read
        // directly from them.
        Integer statusCode = response.getStatus().getCode();
        listener.onResult(false, tag, null, code, statusCode);
        return Unit.INSTANCE;
    }
}
