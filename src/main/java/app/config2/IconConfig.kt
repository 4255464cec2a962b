/*
 * Gson-mapped icon settings for one app package: a background string and an integer zoom scale,
 * under snake_case keys.
 */
package app.config2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IconConfig(
    @Expose
    @SerializedName("package_name")
    val packageName: String,
    @Expose
    @SerializedName("background")
    val background: String,
    @Expose
    @SerializedName("zoom_scale")
    val zoomScale: Int,
)
