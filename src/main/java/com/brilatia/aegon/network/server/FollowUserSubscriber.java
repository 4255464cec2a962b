/*
 * Supplies an Observable body that follows or unfollows a user by posting the user id to
 * user/follow or user/cancel_follow, depending on the follow flag. One UserInfoCallback serves
 * both branches, so subscribers receive the user info carried in the server's reply.
 */
package com.brilatia.aegon.network.server;

import android.content.Context;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.person.model.UserIdBody;
import io.reactivex.ObservableOnSubscribe;

public final class FollowUserSubscriber implements ObservableOnSubscribe {
    public final Context context;
    public final String userId;
    public final boolean follow;

    public FollowUserSubscriber(Context context, String userId, boolean follow) {
        this.follow = follow;
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        // Here the emitted value comes from the response payload rather than from the follow flag.
        UserInfoCallback responseCallback = new UserInfoCallback(emitter);
        if (follow) {
            NetworkApi.post(context, new UserIdBody(userId),
                    NetworkApi.buildUrl("user/follow", null, null),
                    responseCallback);
        } else {
            NetworkApi.post(context, new UserIdBody(userId),
                    NetworkApi.buildUrl("user/cancel_follow", null, null),
                    responseCallback);
        }
    }
}
