/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here.
 * The SDK's API calls; responses are checked and their bodies read here, nothing is sent. */
package com.vk.id.internal.api;

import com.vk.id.network.http.HttpResponse;

public class VKIDApiService {
    public HttpResponse lastResponse;

    /** Remembers a response that the service received. */
    public static Object a(VKIDApiService service, HttpResponse response) {
        service.lastResponse = response;
        return response.body;
    }

    /** The body of a successful response; an error for any other. */
    public static Object c(HttpResponse response) {
        if (!response.isSuccessful()) {
            throw new IllegalStateException("VK ID API call failed with HTTP " + response.code);
        }
        return response.body;
    }

    /** Whether the response is successful. */
    public static Object d(HttpResponse response) {
        return response.isSuccessful();
    }
}
