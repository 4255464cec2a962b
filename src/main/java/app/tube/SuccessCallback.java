/*
 * Adapts a Kotlin success callback to an RxJava emitter: the body of the NetResponse is emitted as
 * a UserGuidanceRsp, then the stream completes.
 */
package app.tube;

import com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano.UserGuidanceRsp;

import components.NetResponse;

import io.reactivex.internal.operators.observable.ObservableCreate;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import io.reactivex.ObservableEmitter;

public final class SuccessCallback implements Function1 {
    public final ObservableEmitter emitter;

    public SuccessCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a NetResponse and its body a UserGuidanceRsp; either mismatch
        // throws ClassCastException.
        NetResponse netResponse = (NetResponse) obj;
        ObservableEmitter observableEmitter = this.emitter;
        // When the subscriber has disposed, neither the value nor the completion is sent.
        if (!observableEmitter.isDisposed()) {
            observableEmitter.onNext((UserGuidanceRsp) netResponse.getBody());
            // Completing right after the single onNext makes this a one-item stream.
            observableEmitter.onComplete();
        }
        return kotlin.Unit.INSTANCE;
    }
}
