/*
 * Supplies an n_2 callback with an empty b handler for ServiceException and a c handler that casts
 * the result to ResponseWrapper and does nothing more.
 */
package com.brilatia.aegon.download;

import androidx.datastore.preferences.protobuf.n_2;

import com.brilatia.proto.nano.ResultResponseProtos;

import app.error.ServiceException;

public final class ResponseCallback extends n_2 {
    @Override
    public final void b(ServiceException serviceException) {
    }

    @Override
    public final void c(Object result) {
        // The response is only cast, its content is ignored
        ResultResponseProtos.ResponseWrapper responseWrapper = (ResultResponseProtos.ResponseWrapper) result;
    }
}
