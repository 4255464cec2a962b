/*
 * Holds optional page theme settings that travel as JSON between native code and web pages.
 * appendConfigToUrl serializes them with toJson into a "wv_conf" query parameter, and parse reads
 * such JSON back into an instance. Booleans cross as 1/0 integers through booleanToInt on the way
 * out and optBoolean on the way in. WebViewConfigUtils.loadBackground applies a background string
 * to a view, either as a color or as a remote image.
 */
package app.webview

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.log.LogUtils
import app.webview.WebViewThemeConfig.WebViewConfigUtils.booleanToInt
import app.webview.WebViewThemeConfig.WebViewConfigUtils.optBoolean
import com.brilatia.aegon.helper.gson.JsonUtils
import com.bumptech.glide.Glide
import android.graphics.Color
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * WebView 主题配置信息，支持拓展
 *
 * 预留给前端页面的扩展参数定义
 *
 */
data class WebViewThemeConfig(
    var useBackBtn: Boolean? = null,

    val titleBarElevation: Float? = null,

    val titleColor: String? = null,

    val titleBarColor: String? = null,

    val statusBarColor: String? = null,

    val disableMenu: Boolean? = null,

    val background: String? = null,

    val decorImage: String? = null,

    val windowBackground: String? = null,

    val statusDarkForeground: Boolean? = null,

    var disablePullRefresh: Boolean? = null,

    var hideToolbar: Boolean? = null,

    ) {

    /**
     * 拼接配置到 WebView URL 中
     */
    fun appendConfigToUrl(url: String): String {
        return try {
            // toHttpUrlOrNull accepts only well-formed http or https URLs, so any other string is
            // returned unchanged.
            val httpUrl = url.toHttpUrlOrNull() ?: return url
            // The builder encodes the JSON and keeps existing parameters. A URL that already
            // carries wv_conf gets a second one rather than a replacement.
            val newUrl = httpUrl.newBuilder()
                .addQueryParameter("wv_conf", this.toJson())
                .toString()

            newUrl
        } catch (e: Exception) {
            // Any exception while building falls back to the original URL.
            url
        }
    }

    fun toJson(): String {
        // Booleans are written as 1 or 0 so that optBoolean can read them back; useBackBtn true
        // becomes 1 and false becomes 0. Null booleans stay null, and whether null entries appear
        // in the output depends on the Gson instance used.
        return JsonUtils.toJsonSafely(JsonUtils.getGson(),
            mapOf(
                "useBackBtn" to useBackBtn.booleanToInt(),
                "titleBarElevation" to titleBarElevation,
                "titleColor" to titleColor,
                "titleBarColor" to titleBarColor,
                "disableMenu" to disableMenu.booleanToInt(),
                "statusDarkForeground" to statusDarkForeground.booleanToInt(),

                "background" to background,
                "windowBackground" to windowBackground,
                "decorImage" to decorImage,

                "statusBarColor" to statusBarColor,
                "disablePullRefresh" to disablePullRefresh.booleanToInt(),
                "hideToolbar" to hideToolbar.booleanToInt(),
            )
        )
    }

    object WebViewConfigUtils {
        fun loadBackground(
            view: View,
            background: String,
        ) {
            // The color test runs first, so "#FF0000" or "red" sets a plain color, and the string
            // is parsed a second time to apply it. A string that is neither a color nor starts
            // with "http" leaves the view unchanged.
            if (runCatching { Color.parseColor(background) }.isSuccess) {
                view.setBackgroundColor(Color.parseColor(background))
            } else if (background.startsWith("http")) {
                // An ImageView gets the image as its content; any other view gets the drawable as
                // its background through the custom target below.
                when (view) {
                    is ImageView -> {
                        Glide.with(view)
                            .load(background)
                            .centerCrop()
                            .into(view)
                    }

                    else -> {
                        Glide.with(view)
                            .load(background)
                            .centerCrop()
                            .into(
                                object : CustomViewTarget<View, Drawable>(view) {
                                    override fun onResourceReady(
                                        resource: Drawable,
                                        transition: Transition<in Drawable>?,
                                    ) {
                                        view.background = resource
                                    }

                                    // When the request is cleared, the background is left as it
                                    // was.
                                    override fun onResourceCleared(placeholder: Drawable?) {}

                                    // A failed load is only logged, and the view keeps its
                                    // previous background.
                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        LogUtils.logNotice("WebViewCustomConfig", "loadBackground failed")
                                    }
                                }
                            )
                    }
                }
            }
        }

        /**
         * 将Boolean类型转Int类型
         */
        fun Boolean?.booleanToInt(): Int? {
            // null maps to null, true to 1 and false to 0.
            return this?.let { if (it) 1 else 0 }
        }

        fun optBoolean(key: String, jsonObject: JSONObject): Boolean? {
            if (!jsonObject.has(key)) return null
            // A missing key gives null. For a present key, any nonzero number counts as true (2
            // gives true, 0 gives false), and a value optInt cannot read as a number counts as 0,
            // so false.
            return jsonObject.optInt(key) != 0
        }
    }

    companion object {

        /**
         * 解析json字符串转数据模型
         */
        fun parse(json: String): WebViewThemeConfig? {
            // Malformed JSON makes the JSONObject constructor throw, which ends in the catch below
            // with a log entry and a null result.
            return try {
                val jsonObj = JSONObject(json)
                return WebViewThemeConfig(
                    useBackBtn = optBoolean("useBackBtn", jsonObj),
                    titleBarElevation = if (jsonObj.has("titleBarElevation")) {
                        // optDouble yields NaN for a value that is not numeric; that case is
                        // filtered to null, while "4" or 4 gives 4.0f.
                        jsonObj.optDouble("titleBarElevation").takeIf { !it.isNaN() }?.toFloat()
                    } else {
                        null
                    },
                    titleColor = jsonObj.optString("titleColor", null),
                    titleBarColor = jsonObj.optString("titleBarColor", null),
                    disableMenu = optBoolean("disableMenu", jsonObj),
                    background = jsonObj.optString("background", null),
                    windowBackground = jsonObj.optString("windowBackground", null),
                    decorImage = jsonObj.optString("decorImage", null),

                    statusDarkForeground = optBoolean("statusDarkForeground", jsonObj),
                    statusBarColor = jsonObj.optString("statusBarColor", null),
                    disablePullRefresh = optBoolean("disablePullRefresh", jsonObj),
                    hideToolbar = optBoolean("hideToolbar", jsonObj),
                )
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.logNotice("WebViewCustomConfig", "parse WebViewThemeConfig failed. $e")
                null
            }
        }
    }
}
