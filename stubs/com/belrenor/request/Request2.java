package com.belrenor.request;

import com.belrenor.network.HttpResponse2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's HTTP request, which no registry serves: its url, method (0 GET, 1
 * POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH), headers, retry settings and body.
 * Ads are not served here, so no request has a body. The headers map names to values (raw, as
 * the SDK reads it).
 */
public class Request2 {
    public String url;
    public int method;
    public final Map headers = new HashMap();
    public RetryPolicy retryPolicy = new RetryPolicy();

    public byte[] getBody() {
        return null;
    }

    /** Reads the response's whole body (an empty array when it has none). */
    public byte[] parseBody(HttpResponse2 response, DeliveryConfig delivery) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = response.body;
        if (in != null) {
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        }
        return out.toByteArray();
    }
}
