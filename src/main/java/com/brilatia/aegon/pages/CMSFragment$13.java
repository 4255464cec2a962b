package com.brilatia.aegon.pages;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.pages.other.ResponseBundle;
import com.brilatia.proto.nano.ResultResponseProtos;

import io.reactivex.ObservableEmitter;

/**
 * Answer of a CMS page request: the response goes to the emitter as a ResponseBundle (which
 * CmsResultMapper turns into cards), a failure as an error. Nothing is emitted after dispose.
 */
public class CMSFragment$13 implements NetworkApi.ResponseCallback {
    public final CMSFragment fragment;
    public final ObservableEmitter emitter;

    public CMSFragment$13(CMSFragment fragment, ObservableEmitter emitter) {
        this.fragment = fragment;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(ResultResponseProtos.ResponseWrapper result) {
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onNext(new ResponseBundle(result, null, null, null, null, null));
        emitter.onComplete();
    }

    @Override
    public void onFailure(String code, String message) {
        if (!emitter.isDisposed()) {
            emitter.onError(new Exception(code + " " + message));
        }
    }
}
