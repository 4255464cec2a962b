/*
 * Adapts a four-argument callback into a no-argument task that reports failure: false, the stored
 * name, an empty list and the stored code.
 */
package app.network;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/**
 * Calling invoke before construction finishes is impossible, so all three fields are always set
 * when the callback fires.
 */
public final class FailureCallback implements Function0 {
    public final Function4 callback;
    public final String name;
    public final int code;

    public FailureCallback(final Function4 callback, final String name, final int code) {
        this.callback = callback;
        this.name = name;
        this.code = code;
    }

    @Override
    public final Object invoke() {
        Boolean success = false;
        List list = CollectionsKt.emptyList();
        Integer code = this.code;
        callback.invoke(success, name, list, code);
        return Unit.INSTANCE;
    }
}
