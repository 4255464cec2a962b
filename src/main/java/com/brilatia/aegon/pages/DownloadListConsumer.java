package com.brilatia.aegon.pages;

import callback.ActionCallback;
import io.reactivex.disposables.Disposable;
import listener.EventSubscriber;

/* Forwards API events to the download management fragment. */
public final class DownloadListConsumer implements ActionCallback, EventSubscriber {

    /**
     * Must be a DownloadManagementFragment, and each accepted value an Disposable, or accept throws
     * ClassCastException.
     */
    public final Object owner;

    public DownloadListConsumer(final Object owner) {
        this.owner = owner;
    }

    @Override
    public void accept(final Object p1) {
        ((DownloadManagementFragment) owner).onApiEvent((Disposable) p1);
    }
}
