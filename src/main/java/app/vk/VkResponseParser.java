/*
 * A Kotlin one-argument function handing its argument to VKIDApiService.c; a non-HttpResponse
 * argument throws ClassCastException at the cast.
 */
package app.vk;

import com.vk.id.internal.api.VKIDApiService;
import com.vk.id.network.http.HttpResponse;

import kotlin.jvm.functions.Function1;

public final class VkResponseParser implements Function1 {

    @Override
    public final Object invoke(Object httpResponse) {
        HttpResponse response = (HttpResponse) httpResponse;
        return VKIDApiService.c(response);
    }
}
