package com.dallevex.mtp.torrito.report;

import com.google.gson.Gson;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final public class ReportHostnameVerifier implements HostnameVerifier {
    @Override
    final public boolean verify(String hostname, SSLSession session) {
        Gson gson = Reporter.gson;
        // Returns the same answer as the platform default hostname verifier for every host and
        // session.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
