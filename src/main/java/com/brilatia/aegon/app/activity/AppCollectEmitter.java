/*
 * Wraps the add-to-favourites and remove-from-favourites request as an RxJava observable source.
 * Each subscription builds an app digest from the captured app id and package name. It posts that
 * digest to one of two comment endpoints with the detail activity's context. A
 * ResultResponseCallback hands the response to the emitter.
 */
package com.brilatia.aegon.app.activity;

import android.content.Context;

import io.reactivex.ObservableOnSubscribe;
import com.brilatia.aegon.app.model.AppDigest;
import com.brilatia.aegon.network.NetworkApi;

public final class AppCollectEmitter implements ObservableOnSubscribe {
    public final AppDetailActivity activity;
    public final String appId;
    public final String packageName;
    public final boolean collect;

    public AppCollectEmitter(AppDetailActivity activity, String appId, String packageName, boolean collect) {
        this.activity = activity;
        this.appId = appId;
        this.packageName = packageName;
        this.collect = collect;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        // Only the app id and package name identify the app here; the other two digest fields get
        // null and -1.
        AppDigest digest = AppDigest.create(appId, null, -1, packageName);
        Context context = activity.context;
        app.detail2.ResultResponseCallback listener = new app.detail2.ResultResponseCallback(emitter);
        // The collect flag picks the endpoint: true goes to comment/collect_app, false goes to
        // comment/cancel_collect_app.
        NetworkApi.post(context, digest,
                NetworkApi.buildUrl(collect ? "comment/collect_app" : "comment/cancel_collect_app", null, null),
                listener);
    }
}
