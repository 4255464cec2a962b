/*
 * When subscribed, posts an AppDigest of the given app to add it to the collection or remove it,
 * with the emitter wrapped in CollectionFragment$4 to receive the result.
 */
package com.brilatia.aegon.pages;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.app.model.AppDigest;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.AppDetailInfoProtos;

import io.reactivex.ObservableOnSubscribe;

public final class CollectionCollectRequest
        implements ObservableOnSubscribe {
    public final CollectionFragment fragment;
    public final AppDetailInfoProtos.AppDetailInfo collect;
    public final boolean appDetail;

    public CollectionCollectRequest(CollectionFragment collectionFragment, AppDetailInfoProtos.AppDetailInfo appDetailInfo, boolean z) {
        this.fragment = collectionFragment;
        this.collect = appDetailInfo;
        this.appDetail = z;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        CollectionFragment collectionFragment = this.fragment;
        // Throws NullPointerException here if the fragment is null, before any request is built.
        collectionFragment.getClass();
        AppDetailInfoProtos.AppDetailInfo appDetailInfo = this.collect;
        // The digest carries only the package name and versionId; the second and third arguments
        // are null and -1.
        AppDigest appDigest = AppDigest.create(appDetailInfo.packageName, null, -1, appDetailInfo.versionId);
        FragmentActivity context = collectionFragment.activity;
        CollectionFragment$4 anonymousClass4 = new CollectionFragment$4(emitter);
        // When appDetail is true the request goes to comment/collect_app, and when it is false it
        // goes to comment/cancel_collect_app.
        NetworkApi.post(context, appDigest, NetworkApi.buildUrl(this.appDetail ? "comment/collect_app" : "comment/cancel_collect_app", null, null), anonymousClass4);
    }
}
