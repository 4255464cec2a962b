/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here.
 * Builds query strings from parameter maps. */
package com.vk.id.network.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class UrlBuilder {
    private UrlBuilder() {
    }

    /** One query parameter as "key=value", both URL-encoded. */
    public static Object a(Map.Entry entry) {
        try {
            return URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8") + "="
                    + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
