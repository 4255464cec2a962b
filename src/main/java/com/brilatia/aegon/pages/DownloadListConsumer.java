package com.brilatia.aegon.pages;

import callback.ActionCallback;
import event.ApiEvent;
import listener.EventSubscriber;

/* Forwards API events to the download management fragment. */
public final class DownloadListConsumer implements ActionCallback, EventSubscriber {

    /**
     * Must be a DownloadManagementFragment, and each accepted value an ApiEvent, or accept throws
     * ClassCastException.
     */
    public final Object owner;

    public DownloadListConsumer(final Object owner) {
        this.owner = owner;
    }

    @Override
    public void accept(final Object p1) {
        ((DownloadManagementFragment) owner).onApiEvent((ApiEvent) p1);
    }
}
