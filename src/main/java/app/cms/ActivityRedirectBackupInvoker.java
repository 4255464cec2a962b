/*
 * Hands an Integer code and String message from a Kotlin two-argument callback to the captured
 * RxJava emitter's error path. While the emitter is not disposed, AppDetailCardFactory.reportError
 * gets the message and the emitter, and Unit is returned to the caller.
 */
package app.cms;

import com.brilatia.aegon.app.activity.AppDetailCardFactory;
import io.reactivex.ObservableEmitter;
import io.reactivex.internal.operators.observable.ObservableCreate;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActivityRedirectBackupInvoker implements Function2 {
    public final ObservableEmitter emitter;
    public ActivityRedirectBackupInvoker(final ObservableEmitter emitter) {
        this.emitter = emitter;
    }
    @Override
    public final Object invoke(final Object code, final Object message) {
        final Integer errorCode = (Integer) code;
        final String errorMessage = (String) message;
        final ObservableEmitter emitter = this.emitter;
        if (!emitter.isDisposed()) {
            AppDetailCardFactory.reportError(errorMessage, emitter);
        }
        return Unit.INSTANCE;
    }
}
