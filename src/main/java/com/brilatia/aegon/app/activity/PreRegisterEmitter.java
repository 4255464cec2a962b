/*
 * Wraps the pre-registration call as an RxJava observable source. Each subscription sends its own
 * request with the ParamMap built by the caller and the detail activity's context.
 */
package com.brilatia.aegon.app.activity;

import android.content.Context;

import io.reactivex.ObservableOnSubscribe;
import com.brilatia.aegon.network.NetworkApi;
import collection.ParamMap;

public final class PreRegisterEmitter implements ObservableOnSubscribe {
    public final AppDetailActivity activity;
    public final ParamMap request;

    public PreRegisterEmitter(AppDetailActivity activity, ParamMap request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        Context context = activity.context;
        // No extra parameters are added to the URL; the request map is passed to post as a
        // separate argument.
        String url = NetworkApi.buildUrl("app/pre_register", null, null);
        app.detail2.PreRegisterRequestCallback listener = new app.detail2.PreRegisterRequestCallback(emitter);
        // Posts the prebuilt request to app/pre_register. PreRegisterRequestCallback passes the outcome
        // to the emitter.
        NetworkApi.post(context, request, url, listener);
    }
}
