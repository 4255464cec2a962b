/*
 * Packages a failure report as a no-argument task: invoke calls the three-argument callback with
 * false, the stored name and null.
 */
package app.network;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class PingFailureTask implements Function0 {
    public final Function3 callback;
    public final String name;

    public PingFailureTask(final Function3 callback, final String name) {
        this.callback = callback;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        Boolean success = false;
        callback.invoke(success, name, null);
        return Unit.INSTANCE;
    }
}
