/*
 * Adapts an OkHttp callback to a ServerRequests.ResponseCallback, turning each response into
 * either a parsed ResponseWrapper or a Throwable. Transport failures, and any exception while
 * reading or parsing, become a ServiceException with errorCode NETWORK_CONNECT_ERROR. A captcha
 * header is checked before the body. Apart from the captcha path, every response ends with its
 * body closed and the call canceled.
 */
package com.brilatia.aegon.network.server;

import android.text.TextUtils;

import app.error.ServiceException;
import com.brilatia.proto.nano.ResultResponseProtos;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class WrapperCallback implements Callback {
    public final ServerRequests.ResponseCallback callback;

    public WrapperCallback(ServerRequests.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (callback != null) {
            ServiceException ex = new ServiceException();
            ex.errorCode = "NETWORK_CONNECT_ERROR";

            callback.onFailure(ex);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Canceled calls and a missing callback skip all handling but still reach the close at the
        // end.
        if (!call.isCanceled() && callback != null) {
            if (response.networkResponse() != null &&
                    !TextUtils.isEmpty(response.networkResponse().header("X-Captcha"))) {

                ServiceException ex = ServiceException.create(
                        response.networkResponse().header("X-Captcha"),
                        response.networkResponse().header("X-Captcha"));

                response.body().close();
                callback.onFailure(ex);
                return;
            }

            // Both stay null when the wrapper has no commands, which leads to the bare Throwable
            // branch below.
            String errorCode = null;
            String errorDisplayMessage = null;

            ResultResponseProtos.ResponseWrapper responseWrapper;
            try {
                byte[] body = response.body().bytes();

                responseWrapper = ResultResponseProtos.ResponseWrapper.parseFrom(body);

                ResultResponseProtos.ServerCommands serverCommands;
                if (responseWrapper != null && (serverCommands = responseWrapper.commands) != null) {
                    errorCode = serverCommands.statusCode;
                    errorDisplayMessage = serverCommands.displayMessage;
                }

                // A 200 with a parsed wrapper succeeds even if the commands report an error. For
                // example, code 500 with statusCode FAIL and a display message gives a
                // ServiceException carrying both, while statusCode SUCCESS or an empty message
                // gives a bare Throwable.
                if (response.code() == 200 && responseWrapper != null) {
                    callback.onResponse(responseWrapper);
                } else if (!TextUtils.equals(errorCode, "SUCCESS") && !TextUtils.isEmpty(errorDisplayMessage)) {
                    ServiceException ex = ServiceException.create(errorCode, errorDisplayMessage);
                    callback.onFailure(ex);
                } else {
                    callback.onFailure(new Throwable());
                }
            } catch (Exception e) {
                e.printStackTrace();

                ServiceException ex = new ServiceException();
                ex.errorCode = "NETWORK_CONNECT_ERROR";
                callback.onFailure(ex);
            }
        }

        response.body().close();
        call.cancel();
    }
}
