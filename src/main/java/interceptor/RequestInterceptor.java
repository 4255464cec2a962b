package interceptor;

import androidx.annotation.NonNull;

import com.brilatia.aegon.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor of the app's OkHttp client (NetworkUtils.createOkHttpClient): every request goes out
 * with the app's User-Agent (NetworkUtils.getUserAgent) unless it already names one.
 */
public final class RequestInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("User-Agent") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("User-Agent", NetworkUtils.getUserAgent()).build());
    }
}
