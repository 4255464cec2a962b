/*
 * Runs a user list request when an Observable is subscribed. With buildFromParams it shows the
 * loading view and builds the URL with a user_id parameter from requestApi, or from
 * user/get_followed when requestApi is empty. Otherwise the given URL is used as is. The response
 * goes to the emitter through UserInfoListFragment$2, and useCache is passed to NetworkApi.get.
 */
package com.brilatia.aegon.pages;

import android.text.TextUtils;

import com.brilatia.aegon.network.NetworkApi;

import io.reactivex.ObservableOnSubscribe;
import collection.ParamMap;

public final class UserInfoLoadTask implements ObservableOnSubscribe {
    public final UserInfoListFragment fragment;
    public final String url;
    public final boolean buildFromParams;
    public final boolean useCache;

    public UserInfoLoadTask(UserInfoListFragment userInfoListFragment, String url, boolean buildFromParams, boolean useCache) {
        this.fragment = userInfoListFragment;
        this.url = url;
        this.buildFromParams = buildFromParams;
        this.useCache = useCache;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        boolean buildFromParams = this.buildFromParams;
        UserInfoListFragment userInfoListFragment = this.fragment;
        String url = this.url;
        if (buildFromParams) {
            // The loading view shows only on this path, and a URL supplied by the caller leaves
            // the list as it is.
            userInfoListFragment.recyclerView.showLoading();
            ParamMap<String, String> paramMap = new ParamMap<>();
            paramMap.put("user_id", userInfoListFragment.userId);
            if (!TextUtils.isEmpty(userInfoListFragment.requestApi)) {
                url = userInfoListFragment.requestApi;
            } else {
                url = "user/get_followed";
            }
            // For example, an empty requestApi and user id 42 give user/get_followed with user_id
            // 42 passed as a parameter to buildUrl.
            url = NetworkApi.buildUrl(url, null, paramMap);
        }
        NetworkApi.get(this.useCache, userInfoListFragment.activity, url, new UserInfoListFragment$2(emitter));
    }
}
