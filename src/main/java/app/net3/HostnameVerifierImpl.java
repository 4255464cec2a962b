/*
 * Checks a server hostname against its TLS session by handing the decision to the platform's
 * default HttpsURLConnection verifier, after first touching a static HttpHeaderUtils field.
 */
package app.net3;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import kotlin.Lazy;

public final class HostnameVerifierImpl implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // Reading the field makes sure HttpHeaderUtils is initialized.
        Lazy lazy = HttpHeaderUtils.USER_AGENT;
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
