/*
 * Turns a ServerRequests response into the first CmsList of the wrapper's CMS response, which is
 * emitted before the emitter completes. A missing payload, a missing CMS response or an empty list
 * becomes an error. Transport failures pass their throwable through unchanged.
 */
package com.brilatia.aegon.network.server;

import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import io.reactivex.ObservableEmitter;

public final class CmsResultCallback implements ServerRequests.ResponseCallback<ResultResponseProtos.ResponseWrapper> {
    public final ObservableEmitter emitter;

    public CmsResultCallback(io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResponse(ResultResponseProtos.ResponseWrapper wrapper) {
        // Stays null unless payload, cmsResponse and cmsList all exist and the array has at least
        // one entry; any later entries are dropped.
        CmsResponseProtos.CmsList result = null;
        if (wrapper.payload != null &&
                wrapper.payload.cmsResponse != null) {
            CmsResponseProtos.CmsResponse cmsResponse = wrapper.payload.cmsResponse;
            if (cmsResponse.cmsList != null && cmsResponse.cmsList.length > 0) {
                result = cmsResponse.cmsList[0];
            }
        }

        if (!emitter.isDisposed()) {
            if (result != null) {
                emitter.onNext(result);
                emitter.onComplete();
            } else {
                emitter.onError(new Exception("result is null!"));
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        if (!emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }
}
