/*
 * Consumer that files each received Disposable with an owner's collection, the owner being chosen
 * by the int type. Type 1 means a CMS adapter, whose composite is created on first use. Any other
 * value means a main-tab presenter.
 */
package com.brilatia.aegon.cms.activity;

import app.tube.MainTabPresenter;
import io.reactivex.functions.Consumer;
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.aegon.cms.event.CommentDraftStatusEvent;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class EventConsumer implements CommentDraftStatusEvent.DraftStatusListener, Consumer {

    public final int type;

    /**
     * Must be a MultipleItemCMSAdapter when type is 1 and a MainTabPresenter for any other type;
     * accept casts it and throws ClassCastException on a mismatch.
     */
    public final Object target;

    public EventConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void accept(Object t) {
        // The incoming object must be an Disposable, or this throws ClassCastException.
        Disposable apiEvent = (Disposable) t;
        switch (type) {
            case 1:
                MultipleItemCMSAdapter adapter = (MultipleItemCMSAdapter) target;
                // Created lazily on first use.
                if (adapter.adapterCallback == null) {
                    adapter.adapterCallback = new CompositeDisposable();
                }
                adapter.adapterCallback.add(apiEvent);
                break;
            default:
                MainTabPresenter presenter = (MainTabPresenter) target;
                presenter.addDisposable(apiEvent);
                break;
        }
    }
}
