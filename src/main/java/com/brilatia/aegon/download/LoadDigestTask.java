package com.brilatia.aegon.download;

import android.app.Application;

import appstate.AppState;
import com.brilatia.aegon.app.model.AppDigest;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.network.ObservableResultCallbackAlt;
import com.community.application.CommunityApplicationLike;

import rxcallback.WebDownloadCallback;

/**
 * Observable source that posts an app digest for packageName and forwards the network result to
 * the subscriber.
 */
public final class LoadDigestTask implements WebDownloadCallback
{
    public final AppDigest appDigest;
    public final String packageName;

    public LoadDigestTask(AppDigest appDigest, String packageName)
    {
        this.appDigest = appDigest;
        this.packageName = packageName;
    }

    @Override
    public final void subscribe(io.reactivex.internal.operators.observable.b_2.a_2 emitter)
    {
        int i = DownloadButton.DEFAULT_STYLE;
        int flags = AppState.flags;
        CommunityApplicationLike.Companion.getClass();
        // Uses the application context, so the request does not hold an activity.
        Application application = CommunityApplicationLike.Companion.getApplication();
        // The emitter is wrapped so the request's result or error reaches the observable.
        NetworkApi.post(application, appDigest, packageName, new ObservableResultCallbackAlt(emitter));
    }
}
