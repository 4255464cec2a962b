/*
 * Network callback that turns one detail-page response into a single RxJava emission while copying
 * paging and detail data into a shared AppDetailPageState. On success it stores the next-page URL.
 * With withDetails set it also stores the app detail and the first topic, and without it clears
 * both; it then emits the wrapper and completes. A failure becomes a ServiceException error. Once
 * the subscriber has disposed, neither path touches state or the emitter.
 */
package app.comment;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.brilatia.proto.nano.TopicInfoProtos;
import com.brilatia.proto.nano.TopicListResponseProtos;
import app.error.ServiceException;
import io.reactivex.ObservableEmitter;

public final class DetailResponseHandler implements NetworkApi.ResponseCallback {

    public final AppDetailPageState state;
    public final ObservableEmitter callback;
    public final boolean withDetails;

    public DetailResponseHandler(AppDetailPageState state, io.reactivex.ObservableEmitter callback, boolean withDetails) {
        this.state = state;
        this.callback = callback;
        this.withDetails = withDetails;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        ObservableEmitter callback = this.callback;
        if (!callback.isDisposed()) {
            ResultResponseProtos.Payload payload = responseWrapper.payload;
            AppDetailPageState state = this.state;
            // Any level of the payload may be null. An empty string, not null, then marks that
            // there is no next page, and DetailResultCallback tests this with TextUtils.isEmpty.
            if (payload != null && payload.cmsResponse != null && payload.cmsResponse.paging != null && payload.cmsResponse.paging.nextUrl != null) {
                state.nextUrl = payload.cmsResponse.paging.nextUrl;
            } else {
                state.nextUrl = "";
            }
            // With details on, a null payload or an empty topic array keeps appDetail or topicInfo
            // from an earlier response instead of clearing it.
            if (this.withDetails) {
                if (payload != null) {
                    state.appDetail = payload.appDetailResponse;
                    TopicListResponseProtos.TopicListResponse topicListResponse = payload.topicListResponse;
                    if (topicListResponse != null && topicListResponse.topicInfo != null) {
                        TopicInfoProtos.TopicInfo[] topicInfos = payload.topicListResponse.topicInfo;
                        if (topicInfos.length > 0) {
                            state.topicInfo = payload.topicListResponse.topicInfo[0];
                        }
                    }
                }
            } else {
                state.appDetail = null;
                state.topicInfo = null;
            }
            callback.onNext(responseWrapper);
            callback.onComplete();
        }
    }

    @Override
    public final void onFailure(String code, String message) {
        ObservableEmitter callback = this.callback;
        if (!callback.isDisposed()) {
            // The failure code is dropped, so every failure reaches the subscriber as ERROR_CUSTOM
            // with the server message.
            callback.onError(ServiceException.create("ERROR_CUSTOM", message));
        }
    }
}
