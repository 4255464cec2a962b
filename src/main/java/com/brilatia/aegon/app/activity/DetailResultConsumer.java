/*
 * Serves as a Firebase component factory and as an RxJava result consumer. Both roles read the
 * same owner field, with a different meaning in each. For create, the owner is the Qualified key
 * used to look up an Executor. For accept, the type decides whether a Disposable goes to the app
 * detail activity or to a follow presenter.
 */
package com.brilatia.aegon.app.activity;

import android.content.Context;

import actions.ActionCallback;
import com.brilatia.aegon.person.presenter.UserFollowPresenter;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import io.reactivex.disposables.Disposable;
import io.ComponentListener;
import io.ContextComponent;
import app.useragent.UserAgentProvider2;

import java.util.concurrent.Executor;

/**
 * Serves as a component factory and as a result consumer; {@code type} selects the consumer's owner.
 */
public final class DetailResultConsumer implements ActionCallback, ComponentFactory {
    public final int type;
    public final Object owner;

    public DetailResultConsumer(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public Object create(ComponentContainer container) {
        // Builds a ContextComponent from the container's Context, a value from the FirebaseApp,
        // every registered ComponentListener, a lazy UserAgentProvider2 provider and the executor
        // qualified by owner. The owner must therefore be a Qualified key here.
        return new ContextComponent(container.get(Context.class), container.get(FirebaseApp.class).d(),
                container.getAll(ComponentListener.class), container.getProvider(UserAgentProvider2.class),
                (Executor) container.getQualified((Qualified) owner));
    }

    @Override
    public void accept(Object apiEvent) {
        Object capture = owner;
        // Type 0 passes the Disposable to the detail activity's batch-result handler.
        switch (type) {
            case 0:
                ((AppDetailActivity) capture).onBatchApiResult((Disposable) apiEvent);
                break;
            // Any other type treats owner as a UserFollowPresenter and hands it the Disposable to
            // track. A wrong owner type throws ClassCastException.
            default:
                ((UserFollowPresenter) capture).addDisposable((Disposable) apiEvent);
                break;
        }
    }
}
