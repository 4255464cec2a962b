/*
 * A package-private NetworkApi.ResponseCallback whose onSuccess and onFailure each end by throwing
 * instead of returning.
 */
package com.brilatia.aegon.pages;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;

class DelAccountResponseCallback implements NetworkApi.ResponseCallback {

    @Override
    public void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        throw null;
    }

    @Override
    public void onFailure(String message, String detail) {
        throw null;
    }
}
