/*
 * Fetches the subject list's next page when subscribed, passing the emitter to
 * SubjectListResponseCallback so the response reaches the subscriber.
 */
package com.brilatia.aegon.pages;

import com.brilatia.aegon.network.NetworkApi;

public final class SubjectListRequestCallback implements io.reactivex.ObservableOnSubscribe {
    public final SubjectListFragment fragment;

    public SubjectListRequestCallback(SubjectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        SubjectListFragment subjectListFragment = this.fragment;
        // nextUrl is read at subscribe time, not at construction, and the request is never forced.
        NetworkApi.get(false, subjectListFragment.activity, subjectListFragment.nextUrl,
                new SubjectListResponseCallback(subjectListFragment, emitter));
    }
}
