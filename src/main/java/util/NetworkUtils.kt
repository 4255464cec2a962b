package util

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/** Helpers of the diagnosis SDK's requests and reports. */
object NetworkUtils {

    /** s cut to at most maxLen characters (null becomes ""). */
    @JvmStatic
    fun truncate(maxLen: Int, s: String?): String {
        if (s == null) {
            return ""
        }
        return if (s.length <= maxLen) s else s.substring(0, maxLen)
    }

    private val gson = Gson()

    /** The JSON text of obj (stored upload tasks, config caches, request bodies). */
    @JvmStatic
    fun toJson(obj: Any?): String = gson.toJson(obj)

    /** The object of type clazz read from json; throws JsonSyntaxException on bad text. */
    @JvmStatic
    fun <T> fromJson(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)

    /** The diagnose server's base url, set at init from the config's addr. */
    @JvmStatic
    var env: String? = null

    /** The sequence number of the next request. */
    @JvmField
    val seq = AtomicLong()

    /** How many requests post has sent. */
    @JvmField
    val networkCounter = AtomicInteger()

    /** The server's clock minus this device's, in seconds (0 until a server time is known). */
    @Volatile
    private var serverOffset = 0L

    /** The time in seconds, by the server's clock once it is known. */
    @JvmStatic
    fun now(): Long = System.currentTimeMillis() / 1000L + serverOffset

    @JvmStatic
    fun setServerTime(serverTime: Long) {
        serverOffset = serverTime - System.currentTimeMillis() / 1000L
    }

    /** The app id, the time and the body's HMAC-SHA1 under the app key, which the server checks. */
    @JvmStatic
    fun buildHeaders(appId: String, appKey: String, body: String): Map<String, String> {
        val timestamp = now().toString()
        val sign = com.google.android.gms.measurement.internal.p0_2.j(
            com.google.android.gms.measurement.internal.p0_2.e("HmacSHA1", appId + timestamp + body, appKey)
        )
        return mapOf("X-App-Id" to appId, "X-Timestamp" to timestamp, "X-Signature" to sign)
    }

    private val client by lazy { OkHttpClient() }

    /**
     * Posts the json body to path under env and returns the answer's text; a failed call or a
     * status other than 2xx throws IOException. logLevel is the caller's log level of the request.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun post(path: String, logLevel: Int, body: String, headers: Map<String, String>): String {
        val base = env ?: throw IOException("no diagnose server set")
        networkCounter.incrementAndGet()
        val builder = Request.Builder().url(base + path)
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
        headers.forEach { (key, value) -> builder.header(key, value) }
        client.newCall(builder.build()).execute().use { response ->
            val text = response.body?.string() ?: ""
            if (!response.isSuccessful) {
                throw IOException("http ${response.code} $text")
            }
            return text
        }
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isMobileNetwork(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.type == ConnectivityManager.TYPE_MOBILE
    }
}
