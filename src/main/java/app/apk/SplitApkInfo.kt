/*
 * Gson model of one split APK item. file is publicly settable, while install location and path
 * change only through deserialization or setInstallLocationExternal.
 */
package app.apk

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SplitApkInfo {
  @Expose
  @SerializedName("file")
  var file: String? = null

  @Expose
  @SerializedName("install_location")
  var installLocation: String? = null
    private set

  @Expose
  @SerializedName("install_path")
  var installPath: String? = null
    private set

  fun setInstallLocationExternal() {
    installLocation = "EXTERNAL_STORAGE"
  }
}
