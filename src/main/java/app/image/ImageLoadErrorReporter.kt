/*
 * Supports reporting of failed image loads. isRecentlyFailed checks a per-user failure timestamp
 * in ShellSettings against a one-day window. buildErrorInfo turns a Glide model, exception and
 * target into a string map covering the message, the model URL and kind, root causes, the call
 * stack and the time.
 */
package app.image

import android.graphics.drawable.Drawable
import android.net.Uri
import app.boot.tasks.ExpDataHandler
import app.shell.ShellSettings
import com.brilatia.aegon.app.model.TextHolder
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.community.application.CommunityApplicationLike
import com.community.common.login.LoginManager
import logging.Logger2
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ImageLoadErrorReporter {

    /**
     * One worker thread, so tasks submitted here run one at a time in submission order.
     */
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    @JvmField
    val logger = Logger2("ImageLoadErrorReporter")
    /**
     * A stored value of 0 counts as never failed; any other value is true only within the 24 hours
     * after it.
     */
    @JvmStatic
    fun isRecentlyFailed(): Boolean {
        val key = "image_load_fail_${LoginManager.getUserIdentifier()}"
        val timestamp = ShellSettings.getDataLong(CommunityApplicationLike.getContext(), key, 0)
        if (timestamp == 0L) return false
        // 24 × 60 × 60 × 1000 gives 86,400,000 ms.
        val oneDayMs = 24 * 60 * 60 * 1000L
        return System.currentTimeMillis() - timestamp < oneDayMs
    }

    fun buildErrorInfo(model: Any?, e: GlideException?, target: String?): HashMap<String, String?> {
        val errorInfoMap = HashMap<String, String?>()
        errorInfoMap["error_msg"] = e?.message ?: "unknown"
        // The branch order decides the text, and a Drawable is reported by its class name because
        // it has no URL.
        errorInfoMap["url"] = when (model) {
            null -> "null"
            is String -> model
            is Uri -> model.toString()
            is File -> model.absolutePath
            is TextHolder -> model.text
            is GlideUrl -> model.toStringUrl()
            is Drawable -> model.javaClass.simpleName
            else -> model.toString()
        }
        // A Drawable has no branch here, so it falls to else and also reports its simple class
        // name.
        errorInfoMap["rqsModelType"] = when (model) {
            null -> "unknown"
            is String -> "string_url"
            is Uri -> "uri"
            is File -> "file"
            is TextHolder -> "apped_icon"
            is GlideUrl -> "glide_url"
            else -> model.javaClass.simpleName
        }
        errorInfoMap["applyTarget"] = target
        // With a non-null exception the joined root causes are always used, and only a null
        // exception reaches "unknown".
        errorInfoMap["glideRootCauses"] =
            e?.let {
                val rootCauses = it.rootCauses
                rootCauses.joinToString(separator = "\n", transform = { ExpDataHandler(2).invoke(it) as CharSequence })
            } ?: e?.toString() ?: "unknown"
        // The trace is from a fresh Throwable, so it shows the caller's stack rather than the
        // Glide exception's.
        errorInfoMap["glideStackTrace"] = Throwable().stackTraceToString()
        // Minute precision, with Locale.US fixing the digits and format.
        errorInfoMap["timestamp"] = SimpleDateFormat("yyyyMMdd HH:mm", Locale.US).format(Date())
        return errorInfoMap
    }
}
