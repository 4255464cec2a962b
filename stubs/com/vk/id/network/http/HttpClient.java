/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here.
 * The SDK's HTTP client; no request leaves this stand-in. */
package com.vk.id.network.http;

public class HttpClient {
    public final String baseUrl;

    public HttpClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The client's base address. */
    public static Object a(HttpClient client) {
        return client.baseUrl;
    }
}
