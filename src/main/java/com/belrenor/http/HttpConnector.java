package com.belrenor.http;

import com.belrenor.header.HttpHeader;
import com.belrenor.network.HttpResponse2;
import com.belrenor.request.Request2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpConnector { 
    public final SSLSocketFactory sslSocketFactory = null;

    public static ArrayList toHeaderList(Map map) {
        ArrayList arrayList = new ArrayList(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (entry.getKey() != null) {
                for (String str : (List<String>) entry.getValue()) {
                    arrayList.add(new HttpHeader((String) entry.getKey(), str));
                }
            }
        }
        return arrayList;
    }

    public static void applyRequestMethod(HttpURLConnection httpURLConnection, Request2 request2) throws IOException {
        switch (request2.method) {
            case 0:
                httpURLConnection.setRequestMethod("GET");
                return;
            case 1:
                httpURLConnection.setRequestMethod("POST");
                byte[] postBody = request2.getBody();
                if (postBody != null) {
                    httpURLConnection.setDoOutput(true);
                    DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                    dataOutputStream.write(postBody);
                    dataOutputStream.close();
                    return;
                }
                return;
            case 2:
                httpURLConnection.setRequestMethod("PUT");
                byte[] putBody = request2.getBody();
                if (putBody != null) {
                    httpURLConnection.setDoOutput(true);
                    DataOutputStream dataOutputStream2 = new DataOutputStream(httpURLConnection.getOutputStream());
                    dataOutputStream2.write(putBody);
                    dataOutputStream2.close();
                    return;
                }
                return;
            case 3:
                httpURLConnection.setRequestMethod("DELETE");
                return;
            case 4:
                httpURLConnection.setRequestMethod("HEAD");
                return;
            case 5:
                httpURLConnection.setRequestMethod("OPTIONS");
                return;
            case 6:
                httpURLConnection.setRequestMethod("TRACE");
                return;
            case 7:
                httpURLConnection.setRequestMethod("PATCH");
                byte[] patchBody = request2.getBody();
                if (patchBody != null) {
                    httpURLConnection.setDoOutput(true);
                    DataOutputStream dataOutputStream3 = new DataOutputStream(httpURLConnection.getOutputStream());
                    dataOutputStream3.write(patchBody);
                    dataOutputStream3.close();
                }
                return;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    public final HttpResponse2 execute(Request2 request2) throws IOException {
        URL url = new URL(request2.url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        boolean keepOpen = false;
        httpURLConnection.setInstanceFollowRedirects(false);
        // Without a retry policy the connection keeps its own timeouts.
        if (request2.retryPolicy != null) {
            int i = request2.retryPolicy.timeoutMs;
            httpURLConnection.setConnectTimeout(i);
            httpURLConnection.setReadTimeout(i);
        }
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setDoInput(true);
        if ("https".equals(url.getProtocol()) && this.sslSocketFactory != null) {
            ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(this.sslSocketFactory);
        }
        HttpResponse2 httpResponse;
        try {
            for (Map.Entry entry : (Set<Map.Entry>) request2.headers.entrySet()) {
                httpURLConnection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            applyRequestMethod(httpURLConnection, request2);
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            if (request2.method != 4 && ((100 > responseCode || responseCode >= 200) && responseCode != 204 && responseCode != 304)) {
                // the body stream stays open and owns the connection from here on
                keepOpen = true;
                return new HttpResponse2(responseCode, toHeaderList(httpURLConnection.getHeaderFields()), new ResponseStream(httpURLConnection));
            }
            httpResponse = new HttpResponse2(responseCode, toHeaderList(httpURLConnection.getHeaderFields()));
        } catch (Throwable th) {
            if (!keepOpen) {
                httpURLConnection.disconnect();
            }
            throw th;
        }
        httpURLConnection.disconnect();
        return httpResponse;
    }

}
