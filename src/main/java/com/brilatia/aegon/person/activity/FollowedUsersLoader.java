/*
 * Observable source for AtUserActivity's user list. On subscribe it picks either the
 * followed-users URL or the given requestUrl, then issues a GET, and NetworkResultCallback passes
 * the result to the emitter.
 */
package com.brilatia.aegon.person.activity;

import com.brilatia.aegon.network.NetworkApi;

import collection.ParamMap;

public final class FollowedUsersLoader implements io.reactivex.ObservableOnSubscribe<Object> {
    public final AtUserActivity activity;
    public final String requestUrl;
    public final boolean fetchFollowed;
    /**
     * This field is final and false, so the GET is never forced to refresh.
     */
    public final boolean forceRefresh = false;

    public FollowedUsersLoader(AtUserActivity activity, String requestUrl, boolean fetchFollowed) {
        this.activity = activity;
        this.requestUrl = requestUrl;
        this.fetchFollowed = fetchFollowed;
    }

    @Override
    public void subscribe(final io.reactivex.ObservableEmitter emitter) {
        final String url;
        if (fetchFollowed) {
            ParamMap<String, String> params = new ParamMap<>();
            params.put("user_id", null);
            url = NetworkApi.buildUrl("user/get_followed", null, params);
        } else {
            // requestUrl is used exactly as given, and only when fetchFollowed is false.
            url = requestUrl;
        }
        NetworkApi.get(
                forceRefresh,
                activity.activity,
                url,
                new NetworkResultCallback(emitter));
    }
}
