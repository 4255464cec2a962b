/*
 * Network callback that feeds one page response for a SearchKeywordState into an Rx emitter. On
 * success it stores the CMS paging nextUrl in presenter.nextUrl, or an empty string when payload,
 * cmsResponse, paging or nextUrl is missing, and then emits the wrapper and completes. On failure
 * it emits a ServiceException built from the two strings.
 */
package app.comment;

import app.error.ServiceException;
import io.reactivex.ObservableEmitter;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;

public final class PagedResponseCallback2 implements NetworkApi.ResponseCallback {
    public final SearchKeywordState presenter;
    public final ObservableEmitter emitter;

    public PagedResponseCallback2(SearchKeywordState presenter, io.reactivex.ObservableEmitter observableEmitterHolder) {
        this.presenter = presenter;
        this.emitter = observableEmitterHolder;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        // After the subscriber disposes, nothing changes, not even nextUrl.
        if (!emitter.isDisposed()) {
            ResultResponseProtos.Payload payload = responseWrapper.payload;
            if (payload != null && payload.cmsResponse != null && payload.cmsResponse.paging != null
                    && payload.cmsResponse.paging.nextUrl != null) {
                presenter.nextUrl = payload.cmsResponse.paging.nextUrl;
            } else {
                presenter.nextUrl = "";
            }
            emitter.onNext(responseWrapper);
            emitter.onComplete();
        }
    }

    @Override
    public final void onFailure(String prefix, String httpCode) {
        if (!emitter.isDisposed()) {
            emitter.onError(ServiceException.create(prefix, httpCode));
        }
    }
}
