package com.brilatia.aegon.app.activity;

import io.reactivex.ObservableEmitter;

/**
 * Shared error path of the request callbacks that feed a detail page's observables: the server's
 * message ends the stream as an error.
 */
public final class AppDetailCardFactory {

    private AppDetailCardFactory() {
    }

    /** Ends the emitter with an error carrying message (unless it was disposed). */
    public static void reportError(String message, ObservableEmitter<?> emitter) {
        if (emitter == null || emitter.isDisposed()) {
            return;
        }
        emitter.onError(new Exception(message == null ? "request failed" : message));
    }
}
