package androidx.datastore.preferences.protobuf;

import app.error.ServiceException;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The app's base observer of its request chains: a(...) gets the subscription, c(...) each value,
 * b(...) the failure as a ServiceException (other throwables are wrapped as its cause).
 * Subclasses override what they need; completion needs no handling.
 */
public abstract class n_2 implements Observer<Object> {

    public void a(Disposable disposable) {
    }

    public void b(ServiceException exception) {
    }

    public void c(Object value) {
    }

    @Override
    public final void onSubscribe(Disposable d) {
        a(d);
    }

    @Override
    public final void onNext(Object t) {
        c(t);
    }

    @Override
    public final void onError(Throwable e) {
        b(e instanceof ServiceException ? (ServiceException) e : new ServiceException(e));
    }

    @Override
    public void onComplete() {
    }
}
