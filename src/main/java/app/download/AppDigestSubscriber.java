/*
 * Turns a network post into an RxJava Observable source. On each subscribe it takes the
 * application from CommunityApplicationLike and posts the stored AppDigest under the given name
 * through NetworkApi. An ObservableResultCallbackAlt that wraps the emitter passes the result on
 * to the subscriber.
 */
package app.download;

import android.app.Application;

import com.brilatia.aegon.app.model.AppDigest;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.network.ObservableResultCallbackAlt;
import com.community.application.CommunityApplicationLike;

public final class AppDigestSubscriber implements io.reactivex.ObservableOnSubscribe {
    public final AppDigest digest;
    public final String name;

    public AppDigestSubscriber(AppDigest appDigest, String name) {
        this.digest = appDigest;
        this.name = name;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        Application application = CommunityApplicationLike.Companion.getApplication();
        NetworkApi.post(application, this.digest, this.name, new ObservableResultCallbackAlt(emitter));
    }
}
