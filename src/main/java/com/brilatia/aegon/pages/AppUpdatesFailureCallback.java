/*
 * Handles a failed app-update request by logging the status and message, marking the fragment's
 * data as loaded, and starting a new update-list load.
 */
package com.brilatia.aegon.pages;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* Failure callback for loading app updates: retry load. */
public final class AppUpdatesFailureCallback implements Function2 {

    public final AppUpdatesFragment fragment;

    public AppUpdatesFailureCallback(final AppUpdatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // The first argument must be an Integer and the second a String (or null), or the casts
        // throw ClassCastException.
        final Integer status = (Integer) p1;
        final String msg = (String) p2;
        AppUpdatesFragment.LOG.info("--GetAppUpdateReq---onFailure--" + status + ", msg:" + msg + "\uFF0C" + fragment.dataLoaded);
        final AppUpdatesFragment fragment = this.fragment;
        // The log line above shows dataLoaded as it was before this failure, since the flag is set
        // to true only here.
        fragment.dataLoaded = true;
        fragment.loadUpdateList(fragment.getContext(), true);
        // Returns Unit to match a Kotlin function that produces no value.
        return Unit.INSTANCE;
    }
}
