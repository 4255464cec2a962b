/*
 * Supplies an Observable body that follows or unfollows a hashtag. Both directions post to the
 * same comment/follow_hashtag endpoint and differ only in the action word ("add" or "cancel")
 * paired with the hashtag in the Property2 body. FollowResultCallback then emits the follow flag
 * on success.
 */
package com.brilatia.aegon.network.server;

import android.content.Context;

import app.schema.Property2;
import com.brilatia.aegon.network.NetworkApi;
import io.reactivex.ObservableOnSubscribe;

public final class FollowHashtagSubscriber implements ObservableOnSubscribe {
    public final Context context;
    public final String hashtag;
    public final boolean follow;

    public FollowHashtagSubscriber(Context context, String hashtag, boolean follow) {
        this.follow = follow;
        this.context = context;
        this.hashtag = hashtag;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        // Built before branching, so either request reports through the same emitter with the same
        // flag.
        FollowResultCallback resultCallback = new FollowResultCallback(emitter, follow);
        if (follow) {
            NetworkApi.post(context, new Property2(hashtag, "add"),
                    NetworkApi.buildUrl("comment/follow_hashtag", null, null),
                    resultCallback);
        } else {
            NetworkApi.post(context, new Property2(hashtag, "cancel"),
                    NetworkApi.buildUrl("comment/follow_hashtag", null, null),
                    resultCallback);
        }
    }
}
