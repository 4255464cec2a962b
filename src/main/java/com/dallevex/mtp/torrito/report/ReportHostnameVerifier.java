/*
 * Delegates every hostname check to HttpsURLConnection's default verifier, fetched on each call,
 * so a later change to that default applies here.
 */
package com.dallevex.mtp.torrito.report;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final public class ReportHostnameVerifier implements HostnameVerifier {
    @Override
    final public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
