/*
 * Holds one request's settings as read-only values, with a process-wide counter giving each
 * request a sequence number.
 */
package components

import app.http.RequestConfig
import app.http.RequestInterceptor
import app.http.RequestTransformer
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicInteger

class NetRequest constructor(
        val config: RequestConfig,
        val name: String?,
        val headers: Map<String, String>?,
        val params: Map<String, Any?>?,
        val tag: String?,
        val url: String?,
        val path: String?,
        val baseUrl: String?,
        val body: Any?,
        val converter: RequestInterceptor?,
        val responseType: Type?,
        val timeout: Int?,
        val mediaType: String?,
        val retryPolicy: RequestTransformer?,
        val sequenceNo: Int,
        val logEnabled: Boolean
) {
    /**
     * Joins tag and sequence number: tag "feed" with 7 gives "feed|7", and a null tag gives
     * "null|7".
     */
    fun cacheKey(): String = "$tag|$sequenceNo"

    /**
     * Both lateinit fields must be set before they are read, as execute does.
     */
    class NetRequestBuilder {
      lateinit var builder: HttpClient2.RequestBuilder
      lateinit var config: RequestConfig
    }

    companion object Object{
        val sequence = AtomicInteger()
    }
}
