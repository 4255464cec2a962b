/*
 * Serves two roles on one target. As a refresh listener, it reloads the WebView of a
 * CommonWebViewActivity target. As an ObservableOnSubscribe, it passes a String target to
 * NetworkApi.get, with false as the first argument and a callback built on the emitter.
 */
package com.brilatia.aegon.cms.activity;

import android.app.Application;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.network.ObservableResultCallback;
import com.community.application.CommunityApplicationLike;

import io.reactivex.ObservableOnSubscribe;
import app.globals.AppBootstrap;

public final class CommonWebRefreshListener implements SwipeRefreshLayout.OnRefreshListener, ObservableOnSubscribe {
    public final Object target;

    public CommonWebRefreshListener(Object target) {
        this.target = target;
    }

    @Override  // androidx.swiperefreshlayout.widget.SwipeRefreshLayout$OnRefreshListener
    public void onRefresh() {
        ((CommonWebViewActivity) this.target).webView.reload();
    }

    @Override  // ObservableOnSubscribe
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        int initState = AppBootstrap.initState;
        CommunityApplicationLike.Companion.getClass();
        Application application = CommunityApplicationLike.Companion.getApplication();
        // Nothing is emitted here directly; results reach the subscriber only through this
        // callback.
        ObservableResultCallback callback = new ObservableResultCallback(emitter);
        NetworkApi.get(false, application, (String) this.target, callback);
    }
}
