package com.brilatia.aegon.pages;

import com.brilatia.aegon.network.NetworkApi;

public final class SubjectListRequestCallback implements vz.d_2 {
    public final SubjectListFragment fragment;

    public SubjectListRequestCallback(SubjectListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * nextUrl is read when the request starts, not when this object is built. The cache flag is
     * always false.
     */
    @Override
    public final void b(io.reactivex.internal.operators.observable.b_2.a_2 emitter) {
        SubjectListFragment subjectListFragment = this.fragment;
        NetworkApi.get(false, subjectListFragment.activity, subjectListFragment.nextUrl,
                new SubjectListFragment$3(subjectListFragment, emitter));
    }
}
