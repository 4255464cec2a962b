/*
 * Holds a status code, header list and optional body stream from the connector;
 * HttpRequestExecutor reads the status and headers, and body is null when the two-argument
 * constructor is used.
 */
package com.belrenor.network;

import com.belrenor.http.ResponseStream;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class HttpResponse2 {

    public final InputStream body;

    public final List headers;

    public final int statusCode;

    public HttpResponse2(int statusCode, ArrayList headers) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = null;
    }

    public HttpResponse2(int statusCode, ArrayList headers,
                         ResponseStream body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

}
