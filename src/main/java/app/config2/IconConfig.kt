package app.config2

import vo.Expose
import vo.SerializedName

/**
 * Icon settings for one package; the serialized keys are the names given in SerializedName.
 */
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
