/*
 * A Kotlin one-argument function that passes its argument, cast to HttpResponse, to
 * VKIDApiService.d; the stored kind does not change what invoke does.
 */
package app.vk;

import com.vk.id.internal.api.VKIDApiService;
import com.vk.id.network.http.HttpResponse;

import kotlin.jvm.functions.Function1;

public final class ResponseMapper implements Function1 {
    public final int kind;

    public ResponseMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 expects an HttpResponse; another argument type throws ClassCastException.
        return VKIDApiService.d((HttpResponse) obj);
    }
}
