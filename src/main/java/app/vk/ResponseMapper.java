package app.vk;

import com.vk.id.internal.api.VKIDApiService;
import com.vk.id.network.http.HttpResponse;

import io.appmetrica.analytics.impl.tf_2;

import kotlin.jvm.functions.Function1;

public final class ResponseMapper implements Function1 {
    public final int kind;

    public ResponseMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 expects an HttpResponse and any other kind expects a String. Any other argument
        // type throws ClassCastException.
        switch (kind){
            case 0: return VKIDApiService.d((HttpResponse) obj);
            default: return tf_2.a((String) obj);
        }
    }
}
