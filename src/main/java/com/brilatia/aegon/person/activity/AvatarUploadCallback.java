/*
 * Receives the avatar upload result for UserInfoEditActivity. On failure it posts a kind-0
 * DispatchRunnable to the activity's handler, so the failure message appears as a toast when the
 * handler runs it.
 */
package com.brilatia.aegon.person.activity;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;

public final class AvatarUploadCallback implements NetworkApi.ResponseCallback {
    public final UserInfoEditActivity activity;

    public AvatarUploadCallback(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String code, String displayMessage) {
        activity.handler.post(new DispatchRunnable(0, this, displayMessage));
    }

    @Override
    public void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
    }
}
