package app.cms;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.pages.other.ResponseBundle;
import com.brilatia.proto.nano.ResultResponseProtos;

import io.reactivex.ObservableEmitter;

/**
 * Answer of a CMS page request made through NetworkApi: the response goes to the emitter as a
 * ResponseBundle (which CmsResultMapper turns into cards) followed by completion, a failure as an
 * error. Nothing is emitted after dispose.
 */
public class NetworkCallback implements NetworkApi.ResponseCallback {
    public final ObservableEmitter emitter;

    public NetworkCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(ResultResponseProtos.ResponseWrapper result) {
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onNext(new ResponseBundle(result, null, null, null, null, null));
        emitter.onComplete();
    }

    @Override
    public void onFailure(String code, String message) {
        if (!emitter.isDisposed()) {
            emitter.onError(new Exception(code + " " + message));
        }
    }
}
