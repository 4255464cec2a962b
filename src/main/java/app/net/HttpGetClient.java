/*
 * Sends one HTTPS GET built from a base URL and query parameters, plus any extra headers, and
 * returns the status code and body text. buildUrl encodes the parameters into a query string and
 * joins it to the URL; execute then connects, reads the whole response as UTF-8 text, and in every
 * case closes the stream and disconnects.
 */
package app.net;

import android.util.Log;

import strings.StringConcat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public final class HttpGetClient {
    public final String url;
    public final Map<String, String> params;
    /**
     * Empty at construction; entries put here before execute are each sent as a request property.
     */
    public final HashMap headers;

    public HttpGetClient(String url, HashMap params) {
        this.url = url;
        this.params = params;
        headers = new HashMap();
    }

    public static String buildUrl(String url, Map params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        Iterator it = params.entrySet().iterator();
        if (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            sb.append((String) entry.getKey());
            sb.append("=");
            sb.append(entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
        }
        while (it.hasNext()) {
            Map.Entry nextEntry = (Map.Entry) it.next();
            sb.append("&");
            sb.append((String) nextEntry.getKey());
            sb.append("=");
            sb.append(nextEntry.getValue() != null ? URLEncoder.encode((String) nextEntry.getValue(), "UTF-8") : "");
        }
        String query = sb.toString();
        if (query.isEmpty()) {
            return url;
        }
        if (url.contains("?")) {
            return StringConcat.concat(url, !url.endsWith("&") ? "&".concat(query) : query);
        }
        return StringConcat.concat(url, "?", query);
    }

    public final HttpResponse2 execute() throws IOException {
        InputStream inputStream = null;
        String requestUrl = buildUrl(url, params);
        String message = "GET Request URL: " + requestUrl;
        // Level 2 is Log.VERBOSE, so the full URL, parameters included, is logged only when
        // verbose logging is enabled for that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        // The cast means a URL that is not https throws ClassCastException before any request is
        // sent.
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) new URL(requestUrl).openConnection();
        try {
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
                httpsURLConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            httpsURLConnection.connect();
            int responseCode = httpsURLConnection.getResponseCode();
            // HttpURLConnection's getInputStream throws for error status codes such as 404, so
            // those reach the caller as an IOException, not as a response.
            inputStream = httpsURLConnection.getInputStream();
            String body = null;
            if (inputStream != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                char[] buffer = new char[8192];
                StringBuilder sb = new StringBuilder();
                while (true) {
                    int read = bufferedReader.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    sb.append(buffer, 0, read);
                }
                body = sb.toString();
            }
            return new HttpResponse2(responseCode, body);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            httpsURLConnection.disconnect();
        }
    }
}
