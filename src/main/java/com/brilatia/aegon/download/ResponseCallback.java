package com.brilatia.aegon.download;

import androidx.datastore.preferences.protobuf.RequestCallback;

import com.brilatia.proto.nano.ResultResponseProtos;

import app.error.ServiceException;

/**
 * Request callback that drops failures. A successful result must be a ResponseWrapper, or the cast
 * throws ClassCastException.
 */
public final class ResponseCallback extends RequestCallback {
    @Override
    public final void onFailure(ServiceException serviceException) {
    }

    @Override
    public final void onSuccess(Object result) {
        // The response is only cast, its content is ignored
        ResultResponseProtos.ResponseWrapper responseWrapper = (ResultResponseProtos.ResponseWrapper) result;
    }
}
