package com.brilatia.aegon.pages;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;

/** The sign-up request's answer, handed to the main thread: the response, or the error message. */
class RegisterFragment$3 implements NetworkApi.ResponseCallback {
    public final RegisterFragment fragment;

    public RegisterFragment$3(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper result) {
        fragment.handler.post(new RegisterPayloadRunnable(this, result));
    }

    @Override
    public final void onFailure(String code, String message) {
        fragment.handler.post(new RegisterResultRunnable(this, message));
    }
}
