/*
 * Adapts a Kotlin two-argument error callback (Integer, String) to an RxJava emitter by handing
 * the message and the emitter to AppDetailCardFactory.reportError.
 */
package app.tube;

import com.brilatia.aegon.app.activity.AppDetailCardFactory;

import io.reactivex.internal.operators.observable.ObservableCreate;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import io.reactivex.ObservableEmitter;

public final class ShowErrorCallback implements Function2 {
    public final ObservableEmitter emitter;

    public ShowErrorCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an Integer (or null), otherwise this cast throws.
        Integer num = (Integer) obj;
        String str = (String) obj2;
        ObservableEmitter observableEmitter = this.emitter;
        // Nothing is reported once the subscriber has disposed.
        if (!observableEmitter.isDisposed()) {
            AppDetailCardFactory.reportError(str, observableEmitter);
        }
        return Unit.INSTANCE;
    }
}
