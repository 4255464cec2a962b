package download.tracking

import app.shell.ShellSettings
import com.community.application.CommunityApplicationLike
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Download log tracking: events ("startDownload", "successDownload", "detailClick") are posted as
 * JSON to the host kept in the user settings under "downloadLogReportHost". No host, no report.
 */
object DownloadTracking {

    private const val HOST_KEY = "downloadLogReportHost"

    private val client by lazy { OkHttpClient() }

    /** The report address read by [loadConfig]; empty while no host is set. */
    @JvmStatic
    var reportUrl: String = ""
        private set

    private var loaded = false

    /** Reads the report host from the settings again. */
    @JvmStatic
    fun loadConfig() {
        reportUrl = try {
            ShellSettings.getDataString(CommunityApplicationLike.getContext(), HOST_KEY, "") ?: ""
        } catch (e: Exception) {
            ""
        }
        loaded = true
    }

    /** Start of a download (a fresh one or one that continues), flagged as update or not. */
    @JvmStatic
    fun reportStartDownload(statInfo: Map<String, Any?>?, isUpdateTask: Boolean) {
        val params = HashMap<String, Any?>()
        if (statInfo != null) {
            params.putAll(statInfo)
        }
        params["is_update_task"] = isUpdateTask
        report("startDownload", params)
    }

    /** Posts one event with its parameters; returns false when nothing was sent. */
    @JvmStatic
    fun report(event: String, params: Map<String, Any?>?): Boolean {
        if (!loaded) {
            loadConfig()
        }
        val url = reportUrl
        if (url.isBlank() || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false
        }
        val body = HashMap<String, Any?>()
        body["event"] = event
        body["params"] = params ?: emptyMap<String, Any?>()
        val request = Request.Builder()
            .url(url)
            .post(Gson().toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
        return true
    }
}
