/*
 * Routes the outcome of an auth request to the matching LoginDataHandler builder and hands the
 * resulting event to the caller's callback. Each method checks the NetworkStatusCode: SUCCESS
 * parses the server response, TIMEOUT and CLIENT_FAIL get their own failure events, and every
 * other value, null included, gets the generic failure. Anonymous login results are delivered on
 * the calling thread. Login and other results are posted to the given Handler, so their builders,
 * including the cache update on login success, run on that Handler's thread.
 */
package com.dallevex.udb.loginsdk.handler;

import android.os.Handler;

import com.dallevex.udb.loginsdk.AuthEvent;
import com.dallevex.udb.loginsdk.IResponseCallBack;
import com.dallevex.udb.loginsdk.http.NetworkStatusCode;
import com.dallevex.udb.loginsdk.wup.AppLoginData;
import com.dallevex.udb.loginsdk.wup.LoginStrategyDetail;
import com.dallevex.udb.loginsdk.wup.ResponseHeader;

import java.util.ArrayList;

public class ResponseHandler {

    public static void handlerAnonyLoginResponse(IResponseCallBack<AuthEvent.AuthBaseEvent> responseCallback, int errorCode, String exceptionType, NetworkStatusCode networkStatusCode, ResponseHeader responseHeader, AppLoginData appLoginData) {

        // No callback means the response is dropped without touching server time or the cache.
        if (responseCallback == null) {
            return;
        }

        if (networkStatusCode == NetworkStatusCode.SUCCESS) {
            responseCallback.onResponse(LoginDataHandler.getInstance().handlerAnonyLoginData(responseHeader, appLoginData));
        } else if (networkStatusCode == NetworkStatusCode.TIMEOUT) {
            // Anonymous failures carry an empty context tag.
            responseCallback.onResponse(LoginDataHandler.getInstance().handlerTimeOut("", errorCode, exceptionType));
        } else if (networkStatusCode == NetworkStatusCode.CLIENT_FAIL) {
            responseCallback.onResponse(LoginDataHandler.getInstance().handlerNetworkFail("", errorCode, exceptionType));
        } else {
            responseCallback.onResponse(LoginDataHandler.getInstance().handlerFail("", errorCode, exceptionType));
        }
    }

    public static void handlerLoginResponse(Handler handler, IResponseCallBack<AuthEvent.AuthBaseEvent> responseCallback, int errorCode,
                                            String exceptionType, NetworkStatusCode networkStatusCode,
                                            ResponseHeader responseHeader,
                                            AppLoginData appLoginData, ArrayList<LoginStrategyDetail> result, String context) {
        // A null Handler drops the result entirely; the callback null check happens later, inside
        // the posted task.
        if (handler == null) {
            return;
        }

        handler.post(() -> {
            if (responseCallback != null) {
                if (networkStatusCode == NetworkStatusCode.SUCCESS) {
                    // The builder can return null, for example on a null header, and the callback
                    // then receives that null.
                    responseCallback.onResponse(LoginDataHandler.getInstance().handlerLoginData(responseHeader, appLoginData, result));
                } else if (networkStatusCode == NetworkStatusCode.TIMEOUT) {
                    // On every failure path, the caller's context string becomes the event
                    // context.
                    responseCallback.onResponse(LoginDataHandler.getInstance().handlerTimeOut(context, errorCode, exceptionType));
                } else if (networkStatusCode == NetworkStatusCode.CLIENT_FAIL) {
                    responseCallback.onResponse(LoginDataHandler.getInstance().handlerNetworkFail(context, errorCode, exceptionType));
                } else {
                    responseCallback.onResponse(LoginDataHandler.getInstance().handlerFail(context, errorCode, exceptionType));
                }
            }
        });

    }

    public static void handlerResponse(Handler handler, IResponseCallBack<AuthEvent.AuthBaseEvent> responseCallback, int errorCode,
                                       String exceptionType, NetworkStatusCode networkStatusCode, ResponseHeader responseHeader,
                                       String sessionData,
                                       String errorTag, int requestType) {

        if (handler == null) {
            return;
        }

        handler.post(() -> {
            if (responseCallback != null) {
                if (networkStatusCode == NetworkStatusCode.SUCCESS) {
                    // For a request type the builder does not handle, null is passed on to the
                    // callback.
                    responseCallback.onResponse(LoginDataHandler.getInstance().handlerCommonEvent(responseHeader, sessionData, errorTag, requestType));
                } else if (networkStatusCode == NetworkStatusCode.TIMEOUT) {
                    responseCallback.onResponse(LoginDataHandler.getInstance().handlerTimeOut(errorTag, errorCode, exceptionType));
                } else if (networkStatusCode == NetworkStatusCode.CLIENT_FAIL) {
                    responseCallback.onResponse(LoginDataHandler.getInstance().handlerNetworkFail(errorTag, errorCode, exceptionType));
                } else {
                    responseCallback.onResponse(LoginDataHandler.getInstance().handlerFail(errorTag, errorCode, exceptionType));
                }
            }
        });
    }
}
