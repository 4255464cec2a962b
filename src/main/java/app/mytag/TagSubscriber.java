/*
 * Bridges the network layer into RxJava. subscribe issues a GET for the URL held in holder and
 * hands the reply to the emitter through ObservableResultCallback, while accept records a
 * disposable in a Releasable's CompositeDisposable.
 */
package app.mytag;

import android.app.Application;

import com.brilatia.aegon.network.ObservableResultCallback;
import com.brilatia.aegon.network.NetworkApi;
import com.community.application.CommunityApplicationLike;

import app.globals.AppBootstrap;

import com.brilatia.aegon.main.base.Releasable;

/**
 * The holder is read two ways: as a Releasable presenter in accept and as a URL string in subscribe.
 * Each use needs the matching type.
 */
public final class TagSubscriber implements io.reactivex.ObservableOnSubscribe, io.reactivex.functions.Consumer {
    public final Object holder;

    public TagSubscriber(Object holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Object value) {
        io.reactivex.disposables.Disposable event = (io.reactivex.disposables.Disposable) value;
        Releasable listener = (Releasable) holder;
        // The composite is created on the first disposable, so later ones are added to the same
        // set.
        if (listener.getDisposables() == null) {
            listener.setDisposables(new io.reactivex.disposables.CompositeDisposable());
        }
        listener.getDisposables().add(event);
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        int initState = AppBootstrap.initState;
        CommunityApplicationLike.Companion.getClass();
        // The application comes from the CommunityApplicationLike companion, and the callback
        // wraps the emitter so that the reply reaches subscribers through it.
        Application application = CommunityApplicationLike.Companion.getApplication();
        ObservableResultCallback callback = new ObservableResultCallback(emitter);
        NetworkApi.get(false, application, (String) holder, callback);
    }
}
