package com.brilatia.aegon.pages;

import app.tube.TubePresenter;

/**
 * Type 0 needs a CMSFragment target and any other value needs a TubePresenter. Every event must be
 * a Disposable.
 */
public final class DispatchConsumer implements io.reactivex.functions.Consumer {

    public final Object target;
    public final int type;

    public DispatchConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object event) {
        switch (type) {
            case 0:
                ((CMSFragment) target).onApiEvent((io.reactivex.disposables.Disposable) event);
                break;
            default:
                ((TubePresenter) target).addDisposable((io.reactivex.disposables.Disposable) event);
        }
    }
}
