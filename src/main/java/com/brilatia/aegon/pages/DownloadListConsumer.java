package com.brilatia.aegon.pages;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

/* Forwards API events to the download management fragment. */
public final class DownloadListConsumer implements Consumer {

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
        ((DownloadManagementFragment) owner).addExposureListener((Disposable) p1);
    }
}
