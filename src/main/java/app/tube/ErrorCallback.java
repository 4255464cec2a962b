/*
 * Adapts a Kotlin two-argument error callback (Integer, String) to an RxJava emitter, turning the
 * String into a Throwable message.
 */
package app.tube;

import io.reactivex.internal.operators.observable.ObservableCreate;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import io.reactivex.ObservableEmitter;

public final class ErrorCallback implements Function2 {
    public final ObservableEmitter emitter;

    public ErrorCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an Integer (or null), otherwise this cast throws.
        Integer num = (Integer) obj;
        String str = (String) obj2;
        ObservableEmitter observableEmitter = this.emitter;
        // Once the subscriber has disposed, the error is not delivered, so RxJava does not treat
        // it as undeliverable.
        if (!observableEmitter.isDisposed()) {
            observableEmitter.onError(new Throwable(str));
        }
        // Kotlin Function2 must return a value; Unit stands for no result.
        return kotlin.Unit.INSTANCE;
    }
}
