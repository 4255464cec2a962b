package com.dallevex.udb.loginsdk.handler;

import com.dallevex.udb.loginsdk.http.IHttpCallBack;
import com.dallevex.udb.loginsdk.http.WupCallBack;

/** Hands an HTTP answer to a WUP request back to its caller's callback, decoded. */
public final class WupResponseCallback implements IHttpCallBack {
    public final WupCallBack cb;
    public final String desc;

    public WupResponseCallback(WupCallBack cb, String desc) {
        this.cb = cb;
        this.desc = desc;
    }

    @Override
    public void onResponse(byte[] res, int code, String message) {
        WupHttpServer.dispatchResponse(cb, desc, res, code, message);
    }
}
