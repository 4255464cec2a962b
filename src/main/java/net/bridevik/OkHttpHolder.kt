package net.bridevik

import app.http.RequestConfig
import com.google.gson.Gson
import com.google.protobuf.nano.MessageNano
import components.NetRequest
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * One HTTP exchange for a components.NetRequest: the OkHttp call built from the request and the
 * callback that its result goes to. All calls share one client, which gzips request bodies.
 *
 * The address is the request's url when that is absolute; otherwise the url (a command name, or a
 * path; callers that set no url name the command in the tag) is appended to the request config's
 * base url. The request's baseUrl holds the method that callers ask for: a GET sends the params,
 * and the entries of a map body, in the query string. Otherwise a MessageNano body is sent as
 * protobuf, a String as text, any other body as JSON; without a body the params go into the query
 * string.
 */
class OkHttpHolder private constructor(val builder: Builder) {

    /** Where the holder's result goes. */
    interface HolderCallback {
        @Throws(IOException::class)
        fun onResponse(holder: OkHttpHolder, response: Response)

        fun onFailure(e: IOException)
    }

    private val lazyCall: Call by lazy { client.newCall(toOkHttpRequest(builder.request!!)) }

    /** Throws IllegalArgumentException when the request's address is not a valid http(s) url. */
    fun getCall(): Call = lazyCall

    class Builder {
        var request: NetRequest? = null
        var requestCallback: HolderCallback? = null

        fun request(request: NetRequest) {
            this.request = request
        }

        fun callback(callback: HolderCallback) {
            this.requestCallback = callback
        }

        fun build(): OkHttpHolder = OkHttpHolder(this)
    }

    companion object {
        val PROTOBUF = "application/x-protobuf".toMediaType()
        val JSON = "application/json; charset=utf-8".toMediaType()
        val TEXT = "text/plain; charset=utf-8".toMediaType()

        @JvmStatic
        val client: OkHttpClient by lazy {
            OkHttpClient.Builder().addInterceptor(GzipInterceptor()).build()
        }

        /** The absolute address of a request, as described on the class. */
        @JvmStatic
        fun resolveUrl(request: NetRequest): String {
            val target = request.url ?: request.path ?: request.tag ?: ""
            if (target.startsWith("http://") || target.startsWith("https://")) {
                return target
            }
            val base = baseUrlOf(request.config)
            if (target.isEmpty()) {
                return base
            }
            return base.removeSuffix("/") + "/" + target.removePrefix("/")
        }

        private fun baseUrlOf(config: RequestConfig): String = config.getUrl()

        @JvmStatic
        fun toOkHttpRequest(request: NetRequest): Request {
            val httpUrl = resolveUrl(request).toHttpUrlOrNull()
                ?: throw IllegalArgumentException("not an http(s) url: " + resolveUrl(request))
            val urlBuilder = httpUrl.newBuilder()
            val builder = Request.Builder()
            // getHeaders() holds name/value pairs one after the other.
            val configHeaders = request.config.getHeaders()
            var i = 0
            while (i + 1 < configHeaders.size) {
                builder.header(configHeaders[i], configHeaders[i + 1])
                i += 2
            }
            request.headers?.forEach { (name, value) -> builder.header(name, value) }
            val get = "GET".equals(request.baseUrl, ignoreCase = true)
            // A GET's map body goes into the query string below, not into a body.
            val body: RequestBody? = when (val payload = request.body.takeUnless { get && it is Map<*, *> }) {
                null -> null
                is MessageNano -> MessageNano.toByteArray(payload).toRequestBody(PROTOBUF)
                is ByteArray -> payload.toRequestBody(request.mediaType?.toMediaType() ?: PROTOBUF)
                is String -> payload.toRequestBody(request.mediaType?.toMediaType() ?: TEXT)
                else -> Gson().toJson(payload).toRequestBody(JSON)
            }
            val params = LinkedHashMap<Any?, Any?>()
            request.config.getParams()?.let { params.putAll(it) }
            request.params?.let { params.putAll(it) }
            if (get) (request.body as? Map<*, *>)?.let { params.putAll(it) }
            if (body == null) {
                params.forEach { (key, value) ->
                    if (key != null && value != null) {
                        urlBuilder.addQueryParameter(key.toString(), value.toString())
                    }
                }
                // A POST without a body stays a POST, with an empty one.
                if ("POST".equals(request.baseUrl, ignoreCase = true)) builder.post(ByteArray(0).toRequestBody(request.mediaType?.toMediaType() ?: PROTOBUF)) else builder.get()
            } else {
                builder.post(body)
            }
            request.tag?.let { builder.tag(String::class.java, it) }
            return builder.url(urlBuilder.build()).build()
        }
    }
}
