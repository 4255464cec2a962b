/*
 * When subscribed, issues a GET for the app focus list and hands the observable's emitter to the
 * AppFocusListFragment$2 callback, so the results reach the subscriber.
 */
package com.brilatia.aegon.pages;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.network.NetworkApi;

import collection.ParamMap;

import io.reactivex.ObservableOnSubscribe;

public final class AppFocusListRequest
        implements ObservableOnSubscribe {
    public final AppFocusListFragment fragment;
    public final String url;
    public final boolean fromFollowed;
    public final boolean flag;

    public AppFocusListRequest(AppFocusListFragment fragment, String url, boolean fromFollowed, boolean flag) {
        this.fragment = fragment;
        this.url = url;

        this.fromFollowed = fromFollowed;
        this.flag = flag;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        final AppFocusListFragment fragment = this.fragment;
        String str = this.url;
        // For the followed list the given url is ignored: a loading indicator is shown and the URL
        // is rebuilt from app/get_followed with the fragment's user_id.
        if (this.fromFollowed) {
            fragment.recyclerView.showLoading();
            ParamMap<String, String> paramMap = new ParamMap<>();
            paramMap.put("user_id", fragment.userId);
            str = NetworkApi.buildUrl("app/get_followed", null, paramMap);
        }
        FragmentActivity activity = fragment.activity;
        AppFocusListFragment$2 local2 = new AppFocusListFragment$2(emitter);
        // flag is passed unchanged as the first argument of NetworkApi.get.
        NetworkApi.get(this.flag, activity, str, local2);
    }
}
