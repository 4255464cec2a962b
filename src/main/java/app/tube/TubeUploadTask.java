/*
 * ObservableOnSubscribe that posts a Video carrying the tube id as its link to the
 * comment/upload_tube endpoint. It routes the response into the subscriber through a
 * TubeResponseCallback.
 */
package app.tube;

import android.content.Context;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.post.model.Video;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.ObservableOnSubscribe;

public final class TubeUploadTask implements ObservableOnSubscribe {

    public final TubePresenter presenter;
    public final String tubeId;
    public final Context context;

    public TubeUploadTask(TubePresenter presenter, String tubeId, Context context) {
        this.presenter = presenter;
        this.tubeId = tubeId;
        this.context = context;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter observableEmitter) {
        // Each subscription builds a new Video and issues a new post; nothing is cached between
        // subscribers.
        Video video = new Video();
        video.setLink(tubeId);
        // No extra URL parameters are passed, only the endpoint path.
        String url = NetworkApi.buildUrl("comment/upload_tube", null, null);
        TubeResponseCallback callback = new TubeResponseCallback(observableEmitter);
        // The emitter finishes only when TubeResponseCallback gets onSuccess or onFailure from
        // this post.
        NetworkApi.post(context, video, url, callback);
    }
}
