/*
 * Reports a failed stop as a deferred task: invoke calls the three-argument callback with false,
 * the stored name and the boxed code.
 */
package app.network;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class StopFailureTask implements Function0 {
    public final Function3 callback;
    public final String name;
    public final int code;

    public StopFailureTask(final Function3 callback, final String name, final int code) {
        this.callback = callback;
        this.name = name;
        this.code = code;
    }

    @Override
    public final Object invoke() {
        Boolean success = false;
        Integer code = this.code;
        callback.invoke(success, name, code);
        return Unit.INSTANCE;
    }
}
