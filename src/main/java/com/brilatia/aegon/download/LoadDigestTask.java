/*
 * RxJava subscribe source that posts an app digest and package name through NetworkApi using the
 * application instance, wrapping the emitter in ObservableResultCallbackAlt as the callback for
 * that post.
 */
package com.brilatia.aegon.download;

import android.app.Application;

import com.brilatia.aegon.app.model.AppDigest;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.network.ObservableResultCallbackAlt;
import com.community.application.CommunityApplicationLike;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class LoadDigestTask implements ObservableOnSubscribe<Object>
{
    public final AppDigest appDigest;
    public final String packageName;

    public LoadDigestTask(AppDigest appDigest, String packageName)
    {
        this.appDigest = appDigest;
        this.packageName = packageName;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter)
    {
        CommunityApplicationLike.Companion.getClass();
        Application application = CommunityApplicationLike.Companion.getApplication();
        // Runs once per subscription, so each subscriber triggers its own post.
        NetworkApi.post(application, appDigest, packageName, new ObservableResultCallbackAlt(emitter));
    }
}
