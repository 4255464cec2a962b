/*
 * Network callback for one collection page request that hands either the response or the error
 * strings to a CollectionLoadTask. The task is posted on the fragment's main-looper handler, so
 * the result is processed on the main thread.
 */
package com.brilatia.aegon.pages;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;

class CollectionFragment$2 implements NetworkApi.ResponseCallback {
    public final CollectionFragment fragment;
    public final boolean isCollected;

    public CollectionFragment$2(CollectionFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        // Holds loadCollection's first-page flag, not a collect state.
        isCollected = isRefresh;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        fragment.handler.post(new CollectionLoadTask(fragment,
                responseWrapper, isCollected, null, null));
    }

    @Override
    public final void onFailure(String errorMessage, String apiCodeMsg) {
        fragment.handler.post(new CollectionLoadTask(fragment,
                null, isCollected, errorMessage, apiCodeMsg));
    }
}
