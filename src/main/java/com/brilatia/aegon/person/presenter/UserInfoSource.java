/*
 * On subscribe, sends a user/info request without parameters for the MessagePresenter, and
 * RawUserInfoCallback emits the raw reply or an error.
 */
package com.brilatia.aegon.person.presenter;

import android.content.Context;

import com.brilatia.aegon.network.NetworkApi;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class UserInfoSource implements ObservableOnSubscribe {
    public final MessagePresenter presenter;
    public final Context context;

    public UserInfoSource(MessagePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        // The result is unused; the call only throws a NullPointerException when presenter is
        // null.
        presenter.getClass();
        // No user_id is passed, unlike UserDetailSource, so the request is not tied to a chosen
        // user.
        String url = NetworkApi.buildUrl("user/info", "", null);
        RawUserInfoCallback callback = new RawUserInfoCallback(emitter);
        NetworkApi.get(true, context, url, callback);
    }
}
