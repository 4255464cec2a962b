package com.brilatia.aegon.person.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Hands each request's Disposable to a UserFollowPresenter (the Fresco animated-factory supplier
 * role that R8 had merged in had no caller in the app and is dropped).
 */
public final class ConsumerWrapper implements Consumer {
    public final Object target;

    public ConsumerWrapper(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        // The input must be an Disposable, or the cast throws ClassCastException.
        Disposable event = (Disposable) o;
        ((UserFollowPresenter) this.target).addDisposable(event);
    }

}
