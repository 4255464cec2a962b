/*
 * Receives a raw HTTP result: the body bytes, a status code or -1, and a description.
 */
package com.dallevex.udb.loginsdk.http;

public interface IHttpCallBack {

    void onResponse(byte[] res, int code, String message);
}
