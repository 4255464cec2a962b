/*
 * Starts one user/info request for a given user when an Observable built on it is subscribed. The
 * URL carries the user's id as user_id, and UserInfoResponseCallback turns the reply into the
 * emitted UserInfo or an error.
 */
package com.brilatia.aegon.person.presenter;

import android.content.Context;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.person.model.UserInfoBean;
import app.comment.RawParams;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class UserDetailSource implements ObservableOnSubscribe {
    public final UserFollowPresenter presenter;
    public final Context context;
    public final UserInfoBean user;

    public UserDetailSource(UserFollowPresenter presenter, Context context, UserInfoBean user) {
        this.presenter = presenter;
        this.context = context;
        this.user = user;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        // The result is unused; the call only throws a NullPointerException when presenter is
        // null.
        presenter.getClass();
        UserInfoBean user = this.user;
        RawParams params = new RawParams();
        params.put("user_id", user.getUserId());
        String url = NetworkApi.buildUrl("user/info", null, params);
        UserInfoResponseCallback callback = new UserInfoResponseCallback(emitter);
        NetworkApi.get(context, url, callback);
    }
}
