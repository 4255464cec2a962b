/*
 * Sends WUP-encoded requests over HTTP POST and turns raw responses into typed callbacks.
 * sendDataToServer puts the request struct under the "_wup_data" key, sets the servant and
 * function names in the header, logs the request as JSON and hands the bytes to HttpUtil, which
 * posts them on a background thread. dispatchResponse decodes a response body into an instance of
 * the callback's model class and reports one NetworkStatusCode per call. The function name serves
 * as the log description.
 */
package com.dallevex.udb.loginsdk.handler;

import com.google.gson.Gson;
import com.dallevex.udb.loginsdk.http.NetworkStatusCode;
import com.dallevex.udb.loginsdk.http.WupCallBack;
import com.dallevex.udb.loginsdk.utils.AppConfig;
import com.dallevex.udb.loginsdk.utils.HttpUtil;

import java.net.HttpURLConnection;
import java.util.HashMap;

import jce.WupPacket;

import jce.RequestPacketHeader;

import jce.WupStruct;

public class WupHttpServer {

    public static void dispatchResponse(WupCallBack cb, String desc, byte[] data, int code, String message) {
        WupStruct responseStruct;
        try {
            // Reflection needs an accessible no-argument constructor. If creating the instance
            // fails, the method returns without invoking cb at all.
            responseStruct = (WupStruct) (cb.getModelClass().newInstance());
        } catch (Exception ex) {
            return;
        }
        // A 200 with null data matches none of the later codes, so it falls through to
        // UNKNOWN_FAIL.
        if (data != null && code == HttpURLConnection.HTTP_OK) {
            WupStruct result;
            try {
                WupPacket wupPacket = new WupPacket();
                wupPacket.decode(data);
                // The empty instance serves as the decode template. A null result is reported as
                // SERVER_FAIL with HTTP 200 and "EmptyResponse".
                result = (WupStruct) wupPacket.get("_wup_data", responseStruct);
                if (result == null) {
                    cb.onResponse(HttpURLConnection.HTTP_OK, "EmptyResponse", NetworkStatusCode.SERVER_FAIL, responseStruct);
                    AppConfig.getInstance().log("WupHttpServer", desc + ", res error = " + NetworkStatusCode.SERVER_FAIL);
                    return;
                }
            } catch (Exception ex) {
                // Any decode failure is reported as DATA_ERROR, with the exception's simple class
                // name as the message.
                cb.onResponse(HttpURLConnection.HTTP_OK, ex.getClass().getSimpleName(), NetworkStatusCode.DATA_ERROR, responseStruct);
                AppConfig.getInstance().log("WupHttpServer", desc + ", res error = " + NetworkStatusCode.DATA_ERROR);
                return;
            }
            // Serialization errors are swallowed, so logging can never stop the SUCCESS callback
            // below.
            try {
                AppConfig appConfig = AppConfig.getInstance();
                Gson gson = new Gson();
                String res = gson.toJson(result);
                appConfig.log("WupHttpServer", desc + ", res=" + res);
            } catch (Exception ex) {
            }
            cb.onResponse(code, message, NetworkStatusCode.SUCCESS, result);
        } else if (code == HttpURLConnection.HTTP_CLIENT_TIMEOUT || code == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
            cb.onResponse(code, message, NetworkStatusCode.TIMEOUT, responseStruct);
            AppConfig.getInstance().log("WupHttpServer", desc + ", res error = " + NetworkStatusCode.TIMEOUT);
        } else if (code == -1) {
            cb.onResponse(code, message, NetworkStatusCode.CLIENT_FAIL, responseStruct);
            AppConfig.getInstance().log("WupHttpServer", desc + ", res error = " + NetworkStatusCode.CLIENT_FAIL);
        } else {
            cb.onResponse(code, message, NetworkStatusCode.UNKNOWN_FAIL, responseStruct);
            AppConfig.getInstance().log("WupHttpServer", desc + ", res error = " + NetworkStatusCode.UNKNOWN_FAIL);
        }
    }

    public static void sendDataToServer(WupStruct req, String hostName, String servantName, String funcName, WupCallBack cb) {
        String desc = funcName;
        WupPacket wupPacket = new WupPacket();
        wupPacket.data = new HashMap<>();
        RequestPacketHeader header = wupPacket.header;
        header.iVersion = 3;
        header.sServantName = servantName;
        header.sFuncName = funcName;
        // This is the same key that dispatchResponse reads back from the response packet.
        wupPacket.put("_wup_data", req);
        byte[] data = wupPacket.encode();
        try {
            Gson gson = new Gson();
            String reqStr = gson.toJson(req);
            AppConfig.getInstance().log("WupHttpServer", desc + ", req=" + reqStr);
        } catch (Exception ex) {
        }
        HttpUtil httpUtil = new HttpUtil();
        // false selects the application/x-wup content type. The call returns at once, and the
        // response arrives on another thread.
        httpUtil.sendRequestPost(hostName, data, false, new WupResponseCallback(cb, desc));
    }
}
