package app.send

import android.util.Log
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sends the encoded servant packets of the metrics module: posts the bytes to the channel (the
 * report address that MetricsConfig.channel sets) and hands back the reply's bytes, or null when
 * the send failed (no address, a network error or a non-200 answer).
 */
object RequestSender {
    private const val TAG = "RequestSender"

    @JvmStatic
    fun send(channel: String?, body: ByteArray, options: SendOptions): ByteArray? {
        if (channel.isNullOrEmpty()) {
            return null
        }
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(channel).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = options.connectTimeoutMillis
            connection.readTimeout = options.readTimeoutMillis
            connection.setRequestProperty("Content-Type", "application/octet-stream")
            connection.outputStream.use { it.write(body) }
            val code = connection.responseCode
            if (options.enableLog) {
                Log.d(TAG, "send ${body.size} bytes to $channel: $code")
            }
            if (code != HttpURLConnection.HTTP_OK) {
                null
            } else {
                val out = ByteArrayOutputStream()
                connection.inputStream.use { it.copyTo(out) }
                out.toByteArray()
            }
        } catch (e: Exception) {
            if (options.enableLog) {
                Log.w(TAG, "send to $channel failed", e)
            }
            null
        } finally {
            connection?.disconnect()
        }
    }
}
