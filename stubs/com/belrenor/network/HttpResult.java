package com.belrenor.network;

import java.util.List;

/**
 * Stand-in for the ad SDK's result of a request that succeeded, which no registry serves: its
 * status, body and headers.
 */
public class HttpResult {
    public final int statusCode;
    public final byte[] data;
    public final List headers;

    public HttpResult(int statusCode, byte[] data, List headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
