/*
 * Adapts a Kotlin (code, message) failure callback to an RxJava emitter. The message goes to
 * AppDetailCardFactory.reportError together with the emitter, but only while the emitter is still
 * live.
 */
package com.brilatia.aegon.pages;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import io.reactivex.ObservableEmitter;

/* Reports a failure message to the emitter unless it has been disposed. */
public final class ResultCallbackInvoker implements Function2 {

    public final ObservableEmitter emitter;

    public ResultCallbackInvoker(final io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // Only the second argument is read. It must be a String or null, or the cast throws
        // ClassCastException.
        final String message = (String) p2;
        final ObservableEmitter emitter = this.emitter;
        // Skipping a disposed emitter keeps the error out of a stream that no longer has a
        // subscriber.
        if (!emitter.isDisposed()) {
            com.brilatia.aegon.app.activity.AppDetailCardFactory.reportError(message, emitter);
        }
        return Unit.INSTANCE;
    }
}
