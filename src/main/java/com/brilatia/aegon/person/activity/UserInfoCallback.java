/*
 * Response callback that, on success, reads userInfoResponse from the payload into a local and, on
 * failure, takes no action.
 */
package com.brilatia.aegon.person.activity;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.brilatia.proto.nano.UserInfoProtos;

public final class UserInfoCallback implements NetworkApi.ResponseCallback {
    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        UserInfoProtos.UserInfo value = responseWrapper.payload.userInfoResponse;
    }

    @Override
    public final void onFailure(String code, String message) {
    }
}
