package com.brilatia.aegon.person.presenter;

import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import app.util6.ValueProvider;

/**
 * One wrapper serves two roles. target must be a UserFollowPresenter for accept and an
 * AnimatedFactoryV2Impl for get. Any other type fails the cast.
 */
public final class ConsumerWrapper implements Consumer, ValueProvider {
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

    @Override
    public Object get() {
        return ((AnimatedFactoryV2Impl) this.target).k;
    }
}
