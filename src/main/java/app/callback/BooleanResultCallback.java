/*
 * Function1 that acts on a Boolean outcome: when it is true and session exists, handler receives
 * session; otherwise fallbackSession, if present, gets the stored NetResponse through setResponse,
 * and with neither nothing happens. Every path returns Unit.
 */
package app.callback;

import app.http.RequestDispatcher;
import components.NetResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanResultCallback implements Function1 {
    final public RequestDispatcher.RequestChain session;
    final public CmsCardCallback handler;
    final public RequestDispatcher.RequestChain fallbackSession;
    final public NetResponse request;

    public BooleanResultCallback(final RequestDispatcher.RequestChain session, final CmsCardCallback handler, final RequestDispatcher.RequestChain fallbackSession, final NetResponse request) {
        this.session = session;
        this.handler = handler;
        this.fallbackSession = fallbackSession;
        this.request = request;
    }

    @Override
    final public Object invoke(final Object result) {
        Object unit;
        // A null result throws NullPointerException on unboxing; a true result with no session
        // falls through to the fallback branch.
        if (((Boolean) result).booleanValue() && this.session != null) {
            this.handler.handle(this.session);
            unit = Unit.INSTANCE;
        } else if (this.fallbackSession != null) {
            try {
                // Example: a false result with fallbackSession set sends request to setResponse,
                // and handler is never called.
                this.fallbackSession.setResponse(this.request);
            } catch (java.io.IOException e) {
                // invoke cannot declare IOException: the chain's failed write goes on unchecked.
                throw new java.io.UncheckedIOException(e);
            }
            unit = Unit.INSTANCE;
        } else {
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
