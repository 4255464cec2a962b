package net.bridevik

import android.text.TextUtils

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class GzipInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Bodyless requests and ones already carrying a Content-Encoding pass through unchanged,
        // so nothing is compressed twice.
        if (originalRequest.body == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest)
        }
        // Multipart form uploads are sent uncompressed.
        if (TextUtils.equals(originalRequest.body!!.contentType()!!.type, "multipart")
                && TextUtils.equals(originalRequest.body!!.contentType()!!.subtype, "form-data")) {
            return chain.proceed(originalRequest)
        }

        val compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method, GzipRequestBody(originalRequest.body))
                .build()
        return chain.proceed(compressedRequest)
    }
}
