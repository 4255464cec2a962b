/*
 * Adapts a boolean result callback: each invocation unboxes its argument and passes it to
 * BusinessRouteResolver.emitResultOnce, together with the shared flag, the shared remaining
 * counter and the wrapped callback, then returns Unit.
 */
package com.brilatia.aegon.network.bootstrap;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RouteFlagCallback implements Function1 {
    public final Function1 $callback;
    public final AtomicBoolean $flag;
    public final AtomicInteger $remaining;

    public RouteFlagCallback(AtomicBoolean atomicBoolean, AtomicInteger atomicInteger, Function1 callback) {
        this.$flag = atomicBoolean;
        this.$remaining = atomicInteger;
        this.$callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean; anything else fails the cast or the unboxing
        // and throws.
        boolean value = ((Boolean) obj).booleanValue();
        Function1 callback = this.$callback;
        BusinessRouteResolver.INSTANCE.emitResultOnce(this.$flag, this.$remaining, callback, value);
        return Unit.INSTANCE;
    }
}
