package com.brilatia.aegon.main.mainfragment;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.network.server.UserInfoCallback;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Asks the server for the user info at url (MyFragment.loadUserInfo); the answer (or the error)
 * goes to the emitter through UserInfoCallback.
 */
public final class UserInfoOnSubscribe implements ObservableOnSubscribe<Object> {
    public final MyFragment fragment;
    public final String url;

    public UserInfoOnSubscribe(MyFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        NetworkApi.get(fragment.appContext, url, new UserInfoCallback(emitter));
    }
}
