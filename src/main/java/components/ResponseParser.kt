package components

import com.google.gson.Gson
import com.google.protobuf.nano.MessageNano
import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.lang.reflect.Type

/**
 * Turns an HTTP answer into the NetResponse that the request's callbacks receive. Code 0 means
 * success (an HTTP 2xx); any other code is the HTTP status, or -1 when no answer came.
 *
 * The body takes the request's response type: a MessageNano class is parsed from the protobuf
 * bytes, String and ByteArray are passed as they are, any other type is read as JSON. Without a
 * type the body is the text. A failed answer carries its text as body. A request with a converter
 * hands it the raw body first.
 */
object ResponseParser {

    @JvmStatic
    @Throws(IOException::class)
    fun toNetResponse(request: NetRequest, response: Response): NetResponse<Any> {
        val bytes = response.body?.bytes() ?: ByteArray(0)
        if (!response.isSuccessful) {
            return NetResponse(request, String(bytes, Charsets.UTF_8), response.code,
                response.message, response.headers)
        }
        val converter = request.converter
            ?: return NetResponse(request, parseBody(request.responseType, bytes), 0, response.message, response.headers)
        // A request's own converter reads the raw body (CurrencyResponseParser takes a JSON
        // ResponseBody); a body that it leaves raw is then parsed by the response type.
        val converted = converter.intercept(request, NetResponse(request,
            bytes.toResponseBody(response.body?.contentType()), 0, response.message, response.headers))
        val raw = converted.body as? ResponseBody ?: return converted
        return NetResponse(request, parseBody(request.responseType, raw.bytes()), converted.code,
            converted.message, converted.headers)
    }

    @JvmStatic
    fun failure(request: NetRequest, e: Throwable): NetResponse<Any> =
        NetResponse(request, "", -1, e.message ?: e.javaClass.name, headersOf())

    @JvmStatic
    @Throws(IOException::class)
    fun parseBody(type: Type?, bytes: ByteArray): Any {
        if (type is Class<*>) {
            when {
                MessageNano::class.java.isAssignableFrom(type) -> {
                    val message = type.getDeclaredConstructor().newInstance() as MessageNano
                    return MessageNano.mergeFrom(message, bytes)
                }
                type == ByteArray::class.java -> return bytes
                type == String::class.java -> return String(bytes, Charsets.UTF_8)
            }
        }
        val text = String(bytes, Charsets.UTF_8)
        if (type == null) {
            return text
        }
        return try {
            Gson().fromJson<Any>(text, type) ?: text
        } catch (e: RuntimeException) {
            throw IOException("cannot read the response as $type", e)
        }
    }

    @JvmStatic
    fun noHeaders(): Headers = headersOf()
}
